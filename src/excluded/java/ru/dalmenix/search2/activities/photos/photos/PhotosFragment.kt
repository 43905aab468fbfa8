/*
 * Shows one album of a profile as a paged photo grid, with toolbar and menu entries to open the
 * album list, edit the album or remove it. Profile id, album id and password travel in the
 * fragment arguments, and the view model is built from them. onViewCreated wires listeners and
 * turns each view-model flow into UI state or into the fields that the toolbar builders read,
 * calling updateToolbarContent after every change that affects the toolbar. Edits come back from
 * AlbumInfoDialog through a fragment result under EDIT_ALBUM_REQUEST_KEY, and the companion's flag
 * asks the next onResume to scroll back to the top.
 */
package ru.dalmenix.search2.activities.photos.photos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentPhotosBinding
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import ru.dalmenix.search2.activities.application.MenuDecl
import app.fragment.ToolBarAction
import app.fragment.ToolBarConfig
import ru.dalmenix.search2.activities.photos.AlbumInfoDialog
import ru.dalmenix.search2.common.viewModelsFactory
import ru.dalmenix.search2.data.PhotoData
import ru.dalmenix.search2.data.enums.PhotoAlbumStatus
import ru.dalmenix.search2.features.events.EventsPresenter
import ru.dalmenix.search2.isTrue
import ru.dalmenix.search2.onGlobalLayout
import app.transition.TransitionManager


/**
 * These hold the same strings as the companion's keys, so either one reads and writes the same
 * bundle entry.
 */
private const val ALBUM_ID_ARG = "ALBUM_ID_ARG"

private const val PROFILE_ID_ARG = "PROFILE_ID_ARG"

private const val PASSWORD_ARG = "PASSWORD_ARG"

private const val EDIT_ALBUM_REQUEST_KEY = "EDIT_ALBUM_REQUEST_KEY"

class PhotosFragment : ApplicationFragment() {
    companion object {
        private const val PROFILE_ID_ARG = "PROFILE_ID_ARG"
        private const val ALBUM_ID_ARG = "ALBUM_ID_ARG"
        private const val PASSWORD_ARG = "PASSWORD_ARG"
        private const val EDIT_ALBUM_REQUEST_KEY = "EDIT_ALBUM_REQUEST_KEY"

        /**
         * Lives in the companion, so every instance in the process shares it; it stays set until
         * an onResume coroutine gets past its delay.
         */
        private var scrollToUpFlag = false

        /**
         * The password may be null; it is stored as a null entry, and the password getter then
         * returns null.
         */
        fun create(profileId: Long, albumId: Long, password: String?): PhotosFragment {
            val fragment = PhotosFragment()
            fragment.arguments = bundleOf(
                PROFILE_ID_ARG to profileId,
                ALBUM_ID_ARG to albumId,
                PASSWORD_ARG to password
            )
            return fragment
        }

        /**
         * Only sets the flag; the scroll happens on the next onResume of whichever instance
         * resumes.
         */
        fun setScrollToUpFlag() {
            scrollToUpFlag = true
        }
    }

    private lateinit var binding: FragmentPhotosBinding
    private var editAlbumVisible: Boolean = false
    private var openAlbumVisible: Boolean = false
    private var status: PhotoAlbumStatus? = null

    private val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    private val presenter: EventsPresenter by ServiceDelegate(EventsPresenter::class.java)

    /**
     * The factory reads the arguments, so create must have set them before viewModel is first
     * touched, or requireArguments throws.
     */
    private val viewModel: PhotosViewModel by viewModelsFactory {
        PhotosViewModel(profileId, albumId, password)
    }

    /**
     * Filled from viewModel.title and read both by the toolbar title view and as the starting
     * title of the edit dialog.
     */
    private var title = "";
    /**
     * Built with the fragment, not the view; photo taps go to openPhoto and remove actions go to
     * removePhoto.
     */
    private val photosAdapter: PhotosAdapter = PhotosAdapter(::openPhoto, ::removePhoto)

    /**
     * Read from the arguments on every access; getLong returns 0 when the key is absent.
     */
    private val albumId: Long
        get() {
            val albumId = requireArguments().getLong(ALBUM_ID_ARG)
            return albumId
        }

    private val password: String?
        get() {
            val password = requireArguments().getString(PASSWORD_ARG)
            return password
        }

    /**
     * Registered at field initialisation because the launcher has to exist before the fragment is
     * created; openPhoto hands it to the details screen.
     */
    val detailsResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // A missing result intent yields null here, which is passed to isTrue; only a true
            // extra finishes the host activity.
            if (data?.getBooleanExtra("IGNORED_USER_EXTRA", false).isTrue()) {
                activity?.finish()
            }
        }

    /**
     * Returns null instead of an empty declaration, so no menu is offered unless editAlbumVisible
     * is true, in which case there are exactly two items.
     */
    private fun createMenuDecl(): MenuDecl? {
        return MenuDecl().also {
            if (editAlbumVisible) {
                it.items.add(
                    MenuDecl.Item(
                        MenuDecl.SingleItem(
                            title = R.string.photos_main_activity_edit_album,
                            click = {
                                editAlbum()
                            }
                        )
                    )
                )
                it.items.add(
                    MenuDecl.Item(
                        MenuDecl.SingleItem(
                            title = R.string.photos_main_activity_remove_album,
                            description = R.string.photos_main_activity_remove_album_question,
                            icon = R.drawable.pic_attention,
                            click = {
                                removeAlbum()
                            }
                        )
                    )
                )
            }
        }.takeIf { it.items.isNotEmpty() }
    }

    /**
     * Likewise null unless openAlbumVisible is true, giving a single albums action.
     */
    private fun createToolbarActions(): List<ToolBarAction>? {
        return buildList {
            if (openAlbumVisible) {
                add(
                    ToolBarAction(
                        icon = R.drawable.icn_sm_toolbar_album,
                        click = {
                            transitionManager.openAlbums(this@PhotosFragment, profileId)
                        }
                    )
                )
            }
        }.takeIf { it.isNotEmpty() }
    }

    private fun createToolbarTitle(): TextView {
        // Inflated with no parent, producing a new view from the current title each time the
        // toolbar content is built.
        val titleText = layoutInflater.inflate(R.layout.toolbar_text, null) as TextView
        titleText.text = title
        return titleText
    }

    /**
     * Requires status to have arrived from the view model already; the menu item that calls this
     * exists only while editAlbumVisible is true.
     */
    private fun editAlbum() {
        val dialog = AlbumInfoDialog.create(
            resultKey = EDIT_ALBUM_REQUEST_KEY,
            title = title,
            status = status!!,
            confirmTitle = getString(R.string.photo_main_activity_edit_save_button),
            passwordState = true
        )
        // The dialog answers through EDIT_ALBUM_REQUEST_KEY, handled by the listener set in
        // onViewCreated.
        dialog.show(parentFragmentManager, null)
    }

    private fun openPhoto(photoData: PhotoData, position: Int) {
        // Passing detailsResult routes the details screen's result back to the handler above.
        transitionManager.openDetails(
            fragment = this,
            profileId = profileId,
            photoId = photoData.id,
            albumId = albumId,
            position = position,
            password = password,
            result = detailsResult
        )
    }

    private fun removeAlbum() {
        viewModel.removeAlbum()
    }

    private fun removePhoto(photoData: PhotoData) {
        viewModel.removePhoto(photoData)
    }

    private val profileId: Long
        get() = requireArguments().getLong(PROFILE_ID_ARG)

    override fun onCreateToolBarContent(layoutInflater: LayoutInflater) = ToolBarConfig(
        titleView = createToolbarTitle(),
        actions = createToolbarActions(),
        menuDecl = createMenuDecl(),
    )

    override fun onResume() {
        super.onResume()
        // The 200 ms delay lets the list settle first. The flag is cleared inside the view-scoped
        // coroutine, so if the view is destroyed during the delay, the flag survives and the next
        // resume tries again.
        if (scrollToUpFlag) {
            viewLifecycleOwner.lifecycleScope.launch {
                delay(200)
                scrollToUpFlag = false
                binding.photosRecyclerView.smoothScrollToPosition(0)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager and adapter are attached here, after measurement, because the span
        // count depends on the measured size.
        view.onGlobalLayout {
            // Span count follows the ratio of the longer side to the shorter one
            val spanCount = Math.ceil(max(binding.photosRecyclerView.measuredWidth, binding.photosRecyclerView.measuredHeight).toDouble() / min(binding.photosRecyclerView.measuredWidth, binding.photosRecyclerView.measuredHeight)).toInt()
            binding.photosRecyclerView.layoutManager = GridLayoutManager(requireContext(), spanCount)
            binding.photosRecyclerView.adapter = photosAdapter
            // Without an item animator, rows change in place with no change animation.
            binding.photosRecyclerView.itemAnimator = null
        }
        binding.photosRefreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }
        binding.addPhotosView.setOnClickListener {
            lifecycleScope.launch {
                addPhotoFromView(this@PhotosFragment)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.title.collectLatest {
                title = it
                updateToolbarContent()
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Status is only stored, since it is read later when editAlbum opens the dialog.
            viewModel.status.collectLatest {
                status = it
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.openAlbumVisible.collectLatest {
                this@PhotosFragment.openAlbumVisible = it
                updateToolbarContent()
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.editAlbumVisible.collectLatest {
                editAlbumVisible = it
                updateToolbarContent()
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.photosCount.collectLatest {
                // The count picks the plural form and also fills the number into the text, so 1
                // and 5 give different wordings.
                binding.photosTitle.text = resources.getQuantityString(R.plurals.photos_main_activity_top_qtt, it, it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.uploadVisible.collectLatest {
                binding.addPhotosView.isVisible = it
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.isProgress.collectLatest {
                binding.photosRefreshLayout.isRefreshing = it
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.errorReceived.collectLatest {
                // send may suspend until the presenter's channel accepts the error.
                presenter.receivedError.send(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // submitData suspends for as long as that PagingData is current; collectLatest cancels
            // it when a new one is emitted.
            viewModel.photosPaging.collectLatest {
                photosAdapter.submitData(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.closeScreen.collectLatest {
                activity?.finish()
                // The activity is finished in every case; only a PRIVATE status also opens the
                // profile's album list.
                if (it == PhotoAlbumStatus.PRIVATE) {
                    transitionManager.openAlbums(this@PhotosFragment, profileId)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.emptyDescriptionIsAlbum.collectLatest { it ->
                if (it) {
                    binding.emptyTextView.setText(R.string.photo_main_activity_empty_description_is_album)
                    // Only a true value changes anything; the album-specific text shows only if
                    // the adapter holds no items at that moment.
                    binding.emptyTextView.isVisible = photosAdapter.itemCount == 0
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            photosAdapter.loadStateFlow.collectLatest {
                // Only the refresh state is inspected, so errors and completion of appends or
                // prepends are ignored here.
                when (it.refresh) {
                    is LoadState.Error -> (it.refresh as LoadState.Error).error.parseError().forEach { error ->
                        presenter.receivedError.send(error)
                    }
                    is LoadState.Loading -> {}
                    is LoadState.NotLoading -> {
                        // A finished refresh restores the generic empty text and tells the
                        // presenter the album-specific description is off.
                        binding.emptyTextView.setText(R.string.photo_main_activity_empty)
                        presenter.emptyDescriptionIsAlbum.send(false)
                        // After a refresh that reached the end with 0 items the text shows; with
                        // any items, or with more pages pending, it is hidden.
                        binding.emptyTextView.isVisible = it.refresh.endOfPaginationReached && photosAdapter.itemCount == 0
                    }
                }
            }
        }
        setFragmentResultListener(EDIT_ALBUM_REQUEST_KEY) { _, data ->
            val title = data.getString("TITLE_ARG")!!
            val status = data.getSerializable("STATUS_ARG") as PhotoAlbumStatus
            val password = data.getString(PASSWORD_ARG)
            viewModel.editAlbumInfo(title, status, password)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // The binding is assigned here and must exist before onViewCreated and onResume use it;
        // the root is not attached to the container here.
        binding = FragmentPhotosBinding.inflate(inflater, container, false)
        return binding.root
    }

}
