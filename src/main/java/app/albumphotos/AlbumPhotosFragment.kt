/*
 * Shows one album's photos in a grid, building a PhotoAlbumViewModel from the profile id, album id
 * and password that newInstance puts into the arguments. onViewCreated sizes the grid after the
 * first layout, wires the refresh and add-photo clicks, then setupState starts one collector per
 * view-model flow. The title, hasPhotoAlbums and isOwnAlbum collectors store into the fields that
 * createToolbarConfig reads, then call attachToActivity. The adapter's load state drives the
 * progress widget, the empty view and the refresh spinner, while album edits return through the
 * EDIT_ALBUM_REQUEST_KEY fragment result and go to updateAlbum.
 */
package app.albumphotos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import app.addphoto.advice.AddPhotoAdvice
import app.albums.PhotoAlbumStatusDialog
import app.delegates.ServiceDelegate
import app.delegates.isTrue
import app.delegates.runOnGlobalLayout
import app.fragment.ApplicationFragment
import app.fragment.ToolbarAction
import app.fragment.ToolbarConfig
import app.paging.FragmentOwnerProvider
import app.paging.ViewModelFactories
import app.paging.ViewModelStoreProducer
import app.services.ScreenNavigator
import ru.dalmenix.search.databinding.FragmentPhotosBinding
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.dalmenix.search2.R
import ru.dalmenix.search2.activities.application.ActionMenu
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.PhotoData
import ru.dalmenix.search2.data.enums.PhotoAlbumStatus
import ru.dalmenix.search2.dialogs.AddPhotoDialogFragment

class AlbumPhotosFragment : ApplicationFragment() {
    // region presenters
    private val transitionManager by ServiceDelegate(ScreenNavigator::class.java)
    private val presenter by ServiceDelegate(AddPhotoAdvice::class.java)

    // endregion

    // region binding
    private lateinit var binding: FragmentPhotosBinding
    // endregion

    private val viewModel: PhotoAlbumViewModel by createViewModelLazy(
        PhotoAlbumViewModel::class,
        ViewModelStoreProducer(FragmentOwnerProvider(this)),
        factoryProducer = {
            ViewModelFactories {
                // The factory reads the arguments through createViewModel, so arguments must be
                // set before viewModel is first accessed.
                createViewModel()
            }
        }
    )
    /**
     * Starts empty and is replaced by each title emission, with null mapped to an empty string;
     * both the toolbar subtitle and the edit dialog read it.
     */
    private var title = ""
    /**
     * Read from the arguments on every access; requireArguments throws if none were set, and a
     * missing key yields 0, which onAddClicked treats as having no album.
     */
    private val albumId: Long
        get() = requireArguments().getLong("ALBUM_ID_ARG")
    /**
     * Stays null until the status flow emits; showEditAlbumDialog dereferences it with !!, so
     * opening the editor before then throws.
     */
    private var albumStatus: PhotoAlbumStatus? = null
    /**
     * Built with the fragment, not the view, so the same adapter is reattached to each new
     * RecyclerView.
     */
    private val adapter = PhotoListAdapter(::openPhoto, ::removePhoto)
    private var canEdit = false
    private var showAddButton = false
    private val profileId: Long
        get() = requireArguments().getLong("PROFILE_ID_ARG")
    private val password: String?
        get() = requireArguments().getString("PASSWORD_ARG")
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onIgnoredUserResult(result)
        }

    private fun createToolbarMenu(): ActionMenu? {
        val menu = ActionMenu().apply {
            // Both edit and refresh entries depend on showAddButton, which mirrors isOwnAlbum, so
            // other users' albums get no overflow menu.
            if (showAddButton) {
                items.add(ActionMenu.ActionMenuItem(
                    ActionMenu.ActionMenuItemOptions(
                        title = R.string.action_edit,
                        onClick = ::showEditAlbumDialog
                    )
                ))
                items.add(ActionMenu.ActionMenuItem(
                    ActionMenu.ActionMenuItemOptions(
                        title = R.string.action_refresh_photos,
                        icon = R.drawable.svg_refresh,
                        subtitle = R.string.action_refresh_photos_subtitle,
                        onClick = ::refreshPhotos
                    )
                ))
            }
        }
        // Null rather than an empty menu when no item was added.
        return if (menu.items.isEmpty()) null else menu
    }

    private fun createActions(): List<ToolbarAction>? {
        val list = mutableListOf<ToolbarAction>()
        if (canEdit) {
            list += ToolbarAction(R.drawable.svg_add_photo, ::requestAddPhoto)
        }
        // Null instead of an empty list when canEdit is false, so no action icon is shown.
        return if (list.isEmpty()) null else list
    }

    private fun requestAddPhoto() {
        transitionManager.openAlbumsFromFragment(this, profileId)
    }

    private fun createSubtitleView(): TextView {
        // Inflated with no parent, and the text is fixed to the title at the moment the config is
        // built.
        return (layoutInflater.inflate(R.layout.toolbar_subtitle, null) as TextView).apply {
            text = title
        }
    }

    /**
     * Reads title, canEdit and showAddButton at call time, so later changes to them only show once
     * the config is built again.
     */
    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig? {
        return ToolbarConfig(
            createSubtitleView(),
            createActions(),
            menuDecl = createToolbarMenu()
        )
    }

    private fun onIgnoredUserResult(result: ActivityResult) {
        // Null when the returned result carries no Intent.
        val isIgnored = result.data?.getBooleanExtra("IGNORED_USER_EXTRA", false)
        if (isIgnored.isTrue()) {
            activity?.finish()
        }
    }

    private fun showEditAlbumDialog() {
        // setFragmentResultListener registers on parentFragmentManager, the same manager this
        // dialog is shown on, so its result reaches onAlbumEdited.
        PhotoAlbumStatusDialog.newInstance(
            requestKey = "EDIT_ALBUM_REQUEST_KEY",
            title = title,
            status = albumStatus!!,
            buttonText = getString(R.string.action_save),
            edit = true
        ).show(parentFragmentManager, null)
    }

    private fun refreshPhotos() {
        viewModel.refresh()
    }

    /**
     * Only asks the view model to delete; the grid changes when a new paging result arrives.
     */
    private fun removePhoto(photo: PhotoData) {
        viewModel.deletePhoto(photo)
    }

    override fun onResume() {
        super.onResume()
        // The flag lives in the companion, so it is shared by every instance; it is cleared only
        // after the 200 ms delay, and if the view is destroyed first the coroutine is cancelled
        // and the flag stays set for the next resume.
        if (scrollToTopPending) {
            viewLifecycleOwner.lifecycleScope.launch {
                delay(200L)
                scrollToTopPending = false
                binding.photosRecyclerView.smoothScrollToPosition(0)
            }
        }
    }

    // region setup
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        binding = FragmentPhotosBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Measured sizes are zero before the first layout, so the column count is computed only
        // once layout has run.
        view.runOnGlobalLayout {
            layoutGrid()
        }

        binding.photosRefreshLayout.setOnRefreshListener(::onRefreshRequested)
        binding.addPhotosView.setOnClickListener(::onAddClicked)
        setupState()
    }

    private fun layoutGrid() {
        if (view == null) return
        // Example: a 1080 by 1920 list gives max 1920 and min 1080, 1920 / 1080 ≈ 1.78, ceil gives
        // 2 columns; a square list gives 1. Using max over min makes portrait and landscape yield
        // the same count.
        val max = max(binding.photosRecyclerView.measuredWidth, binding.photosRecyclerView.measuredHeight)
        val min = min(binding.photosRecyclerView.measuredWidth, binding.photosRecyclerView.measuredHeight)
        //количество колонок
        val resultColumnCount = ceil(max / min.toDouble()).toInt()
        // The adapter is attached here, after layout, so data collected earlier is held by the
        // adapter and appears once it is attached.
        binding.photosRecyclerView.layoutManager = GridLayoutManager(requireView().context, resultColumnCount)
        binding.photosRecyclerView.adapter = adapter
        binding.photosRecyclerView.itemAnimator = null
    }

    private fun onRefreshRequested() {
        viewModel.refresh()
    }

    private fun onAddClicked(view: View) {
        lifecycleScope.launch {
            // The button stays disabled while the suspending dialog check runs, so repeated taps
            // cannot start a second flow.
            binding.addPhotosView.isEnabled = false
            // An album id of 0 skips the dialog check and goes straight to the upload screen.
            if (albumId != 0L) {
                val noShowDialog = presenter.showAddPhotoDialogIfNeeded(
                    requireActivity(),
                    AddPhotoDialogFragment.DialogType.PHOTO
                )
                // A false answer from the presenter stops here without opening the upload screen.
                if (!noShowDialog) {
                    binding.addPhotosView.isEnabled = true
                    return@launch
                }
            }
            activity?.let {
                transitionManager.openPhotoUpload(it, albumId)
            }
            binding.addPhotosView.isEnabled = true
        }
    }

    private fun openPhoto(photo: PhotoData, index: Int) {
        // Passing resultLauncher routes the details screen's result to onIgnoredUserResult.
        transitionManager.openFragmentDetails(
            fragment = this,
            profileId = profileId,
            photoId = photo.id,
            albumId = albumId,
            position = index,
            password = password,
            activityResultLauncher = resultLauncher
        )
    }

    private fun onAlbumEdited(requestKey: String, data: Bundle) {
        // The edit dialog's bundle must carry TITLE_ARG and a PhotoAlbumStatus under STATUS_ARG,
        // otherwise !! or the cast throws; the password may be null.
        val title = data.getString("TITLE_ARG")!!
        val status = data.getSerializable("STATUS_ARG") as PhotoAlbumStatus
        val password = data.getString("PASSWORD_ARG")
        viewModel.updateAlbum(title, status, password)
    }

    private fun setupState() {
        // Each flow gets its own coroutine bound to the view lifecycle, so all collectors stop
        // when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.title.collectLatest {
                title = it.orEmpty()
                attachToActivity()
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.status.collectLatest {
                albumStatus = it
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.hasPhotoAlbums.collectLatest {
                canEdit = it
                attachToActivity()
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.isOwnAlbum.collectLatest {
                showAddButton = it
                attachToActivity()
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.photosCount.collectLatest {
                binding.counterView.setCount(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.isOwnProfile.collectLatest {
                binding.addPhotosLayout.isVisible = it
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.albumExists.collectLatest {
                // The load-state collector below also sets this widget, so the most recent
                // emission from either flow decides.
                binding.progressWidget.setVisible(!it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.errors.collectLatest {
                transitionManager.showFragmentTaborError(this@AlbumPhotosFragment, TaborError.wrap(it))
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // collectLatest cancels the previous submitData when new PagingData arrives.
            viewModel.photos.collectLatest(adapter::submitData)
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.saving.collectLatest {
                // A true saving value closes the screen via popOrFinish.
                if (it) popOrFinish()
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.loading.collectLatest {
                // A true loading value selects the 404 caption and false selects the empty-album
                // title; the subtitle is the same in both cases.
                binding.emptyView.setIllImageRes(R.drawable.svg_empty_album)
                binding.emptyView.caption1 = getString(
                    if (it) R.string.description_photo_album_404
                    else R.string.description_photo_album_empty_title
                )
                binding.emptyView.caption2 = getString(R.string.description_photo_album_empty_subtitle)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            adapter.loadStateFlow.collectLatest {
                // Example: refresh Loading with 0 items shows progress and hides the empty view;
                // NotLoading with 0 items shows the empty view; any items hide both.
                val isLoading = it.refresh is LoadState.Loading && adapter.itemCount == 0
                val hasContent = adapter.itemCount != 0 || isLoading
                binding.progressWidget.setVisible(isLoading)
                binding.emptyView.isVisible = !hasContent
                // Stops the pull-to-refresh spinner once refresh is no longer loading, on success
                // or on error.
                if (it.refresh !is LoadState.Loading) {
                    binding.photosRefreshLayout.isRefreshing = false
                }
            }
        }

        setFragmentResultListener("EDIT_ALBUM_REQUEST_KEY") { requestKey, bundle ->
            onAlbumEdited(requestKey, bundle)
        }
    }

    private fun createViewModel(): PhotoAlbumViewModel {
        return PhotoAlbumViewModel(
            profileId = profileId,
            albumId = albumId,
            password = password
        )
    }

    companion object {

        /**
         * The keys must match the ones the albumId, profileId and password getters read.
         */
        fun newInstance(profileId: Long, albumId: Long, password: String?): AlbumPhotosFragment {
            val fragment = AlbumPhotosFragment()

            fragment.arguments = bundleOf(
                "PROFILE_ID_ARG" to profileId,
                "ALBUM_ID_ARG" to albumId,
                "PASSWORD_ARG" to password
            )
            return fragment
        }

        /**
         * Kept in the companion, so it is shared by all instances and is not saved with the
         * fragment's state.
         */
        private var scrollToTopPending = false

        fun enableScrollToTop() {
            scrollToTopPending = true
        }
    }
//endregion
}
