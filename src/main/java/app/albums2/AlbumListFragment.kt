/*
 * Shows a profile's photo albums in a paged grid and handles creating albums, opening albums and
 * access errors. The ViewModel is keyed by the profile id from the arguments. It exposes flows
 * that onViewCreated collects to drive the list, progress, empty state, counter and toolbar
 * action. Tapping an album asks the ViewModel for access. A password prompt or an error comes back
 * through its flows, and dialog answers return as fragment results that are passed back to the
 * ViewModel. Each dialog and its result listener share a request key and the parent fragment
 * manager.
 */
package app.albums2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import app.addphoto.advice.AddPhotoAdvice
import app.albums.PhotoAlbumStatusDialog
import app.delegates.ServiceDelegate
import app.delegates.runOnGlobalLayout
import app.delegates.showWithResultKey
import app.fragment.ApplicationFragment
import app.fragment.ToolbarAction
import app.fragment.ToolbarConfig
import app.inputdialog.InputDialog
import app.paging.vmFactory
import app.services.ScreenNavigator
import ru.dalmenix.search.databinding.FragmentAlbumsBinding
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources.LayoutRes
import resources.R
import resources.ResourceIds
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.PhotoAlbumData
import ru.dalmenix.search2.data.enums.PhotoAlbumStatus
import ru.dalmenix.search2.data.exceptions.InvalidPasswordException
import ru.dalmenix.search2.data.exceptions.NotFriendException
import ru.dalmenix.search2.dialogs.AddPhotoDialogFragment
import ru.dalmenix.search2.dialogs.NotFriendDialog

class AlbumListFragment : ApplicationFragment() {
    companion object {
        private const val PROFILE_ID_ARG = "PROFILE_ID_ARG"
        private const val ALBUM_ID_ARG = "ALBUM_ID_ARG"
        private const val ADD_ALBUM_REQUEST_KEY = "ADD_ALBUM_REQUEST_KEY"
        private const val ALBUM_PASSWORD_REQUEST_KEY = "ALBUM_PASSWORD_REQUEST_KEY"

        /**
         * Puts the profile id into the arguments, because profileId and the ViewModel factory read
         * it from there.
         */
        fun newInstance(profileId: Long): AlbumListFragment {
            return AlbumListFragment().apply {
                arguments = bundleOf(PROFILE_ID_ARG to profileId)
            }
        }
    }

    private val transitionManager by ServiceDelegate<ScreenNavigator>()
    private val presenter by ServiceDelegate<AddPhotoAdvice>()

    /**
     * The factory runs only on first access of viewModel, so the arguments must be set before
     * then.
     */
    private val viewModel: PhotoAlbumsViewModel by viewModels(
        factoryProducer = { vmFactory { PhotoAlbumsViewModel(profileId) } }
    )
    /**
     * Assigned in onCreateView. Every later use of binding depends on that call having happened
     * first.
     */
    private lateinit var binding: FragmentAlbumsBinding
    /**
     * Built with the fragment rather than the view, so it exists before the grid is set up in
     * onViewCreated. Item taps go to openAlbum.
     */
    private val adapter: PhotoAlbumAdapter = PhotoAlbumAdapter(::openAlbum)
    /**
     * Set by the hasPhotos flow and read by buildMenuItems to decide whether the toolbar gets an
     * add action.
     */
    private var addAlbumEnabled = false

    /**
     * Read from the arguments on each access. requireArguments throws if the fragment was not
     * created with arguments, as newInstance does.
     */
    private val profileId: Long
        get() = requireArguments().getLong(PROFILE_ID_ARG)

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        return ToolbarConfig(
            content = createEmptyView(),
            toolbarActions = buildMenuItems()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout {
        binding = FragmentAlbumsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //Число колонок грида считаем по соотношению сторон списка
        view.runOnGlobalLayout {
            val maxDimension =
                max(binding.photosRecyclerView.measuredWidth, binding.photosRecyclerView.measuredHeight)
            val minDimension =
                min(binding.photosRecyclerView.measuredWidth, binding.photosRecyclerView.measuredHeight)
            // Dividing the longer side by the shorter and rounding up gives the span count. For
            // example, a 1080 by 1920 list gives 1920 / 1080 = 1.78, rounded up to 2 columns,
            // while a square list gives 1.
            val spanCount = ceil(maxDimension.toDouble() / minDimension).toInt()
            binding.photosRecyclerView.layoutManager = GridLayoutManager(requireContext(), spanCount)
            // The adapter is attached only here, after the layout manager, so the grid starts with
            // the computed span count.
            binding.photosRecyclerView.adapter = adapter
        }

        //Создание нового альбома
        binding.addAlbumView.setOnClickListener {
            lifecycleScope.launch {
                // The button stays disabled while the suspending check runs, so repeated taps
                // cannot start more checks or dialogs. It is enabled again afterwards whatever the
                // check returned.
                binding.addAlbumView.isEnabled = false
                if (presenter.showAddPhotoDialogIfNeeded(
                        requireActivity(),
                        AddPhotoDialogFragment.DialogType.ALBUM
                    )
                ) {
                    // The dialog's answer comes back through the ADD_ALBUM_REQUEST_KEY listener
                    // registered below.
                    PhotoAlbumStatusDialog.newInstance(
                        requestKey = ADD_ALBUM_REQUEST_KEY,
                        title = "",
                        status = PhotoAlbumStatus.Public,
                        buttonText = getString(R.string.add_photo_album_name_hint),
                        edit = false
                    ).show(parentFragmentManager, null)
                }
                binding.addAlbumView.isEnabled = true
            }
        }

        //Pull to refresh
        binding.albumsRefreshLayout.setOnRefreshListener {
            viewModel.refreshPhotoAlbums()
        }

        //Показ кнопки добавления альбома в тулбаре
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.hasPhotos.collectLatest {
                // The flag is assigned before attachToActivity, so a toolbar config built from
                // buildMenuItems after this point uses the new value.
                addAlbumEnabled = it
                attachToActivity()
            }
        }

        //Подписка на список альбомов
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.albumsPagingData.collectLatest {
                adapter.submitData(it)
            }
        }

        //Задаем текущий статус прогрессбара и отображения пустого состояния
        //в зависимости от айтемов которые есть в адаптере
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            adapter.loadStateFlow.collectLatest {
                val isRefreshing = it.refresh is LoadState.Loading
                // The spinner is shown only for a refresh with nothing on screen yet. A refresh
                // over existing items leaves the list visible.
                val needProgress = isRefreshing && adapter.itemCount == 0
                // This is true only when the adapter is empty and the spinner is not shown. With 0
                // items and a refresh in progress, the spinner shows and the empty view does not.
                // With 0 items and no refresh, the empty view shows. With any items, neither
                // shows.
                val showErrorButton =
                    !(needProgress || adapter.itemCount != 0)
                binding.progressWidget.setVisible(needProgress)
                binding.emptyView.visibility =
                    if (showErrorButton) View.VISIBLE else View.GONE
                // The swipe spinner stops once the refresh is no longer loading.
                if(!isRefreshing){
                    binding.albumsRefreshLayout.isRefreshing = false
                }
            }
        }

        //Статус загрузки из ViewModel
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.savingState.collectLatest {
                // This writes the same progress widget as the load-state collector above, so the
                // most recent emission from either flow decides whether it is visible.
                binding.progressWidget.setVisible(it)
            }
        }
        //Отображение блока добавления альбома
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.isOwnProfile.collectLatest { isOwner ->
                binding.addAlbumLayout.visibility = if (isOwner) View.VISIBLE else View.GONE
            }
        }
        //Выставляем кол-во альбомов
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.albumsCount.collectLatest {
                binding.counterView.setCount(it)
            }
        }

        //Обрабочик конкретных случаев
        //Нужно ввести пароль
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // This flow emits album ids that need a password. It is collected only while resumed,
            // so the dialog is shown only while the screen is resumed.
            viewModel.notFriendIds.collectLatest {
                showPasswordDialog(it)
            }
        }
        //Не друг, не смогли выполнить запрос
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.errors.collectLatest {
                // Branch order matters: a wrong password is checked first, then NotFriendException
                // is split on whether a friendship request already exists. Any other error is
                // wrapped and passed to the navigator.
                when {
                    it is InvalidPasswordException -> {
                        transitionManager.showError(
                            requireActivity(),
                            getString(R.string.photo_album_wrong_password_description)
                        )
                    }
                    (it is NotFriendException) && it.hasFriendshipRequest -> {
                        transitionManager.showError(
                            requireActivity(),
                            getString(R.string.photo_album_friend_only_private_request_sent)
                        )
                    }
                    (it is NotFriendException) && !it.hasFriendshipRequest -> {
                        showFriendRequestDialog()
                    }
                    else -> {
                        transitionManager.showFragmentTaborError(this@AlbumListFragment, TaborError.wrap(it))
                    }
                }
            }
        }
        //Открытие альбома
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.albumEditEvents.collectLatest {
                // The pair's first and second values go to the navigator along with this profile's
                // id.
                transitionManager.openAlbumFromFragment(this@AlbumListFragment, profileId, it.first, it.second)
            }
        }
        // This listener is registered through the parent fragment manager, which is also where the
        // album dialog is shown, so the two meet on ADD_ALBUM_REQUEST_KEY. The password may be
        // null.
        setFragmentResultListener(ADD_ALBUM_REQUEST_KEY) { _, bundle ->
            val title = bundle.getString(PhotoAlbumStatusDialog.TITLE_ARG)!!
            val status = bundle.getSerializable(PhotoAlbumStatusDialog.STATUS_ARG) as PhotoAlbumStatus
            val password = bundle.getString(PhotoAlbumStatusDialog.PASSWORD_ARG)

            viewModel.editAlbum(title, status, password)
        }
        setFragmentResultListener(ALBUM_PASSWORD_REQUEST_KEY) { _, bundle ->
            val albumId = InputDialog.Factory.argumentsFrom(bundle)?.getLong(ALBUM_ID_ARG)
            val password = InputDialog.Factory.inputTextFrom(bundle)
            if (albumId != null && password != null) {
                viewModel.requestAlbumAccess(albumId, password)
            }
        }
    }
    private fun createEmptyView(): TextView {
        // The view is inflated without a parent and used as the toolbar content.
        return (layoutInflater.inflate(LayoutRes.textView, null) as TextView).apply {
            text = getString(R.string.add_photo_album_title)
        }
    }

    private fun buildMenuItems(): List<ToolbarAction>? {
        val items = mutableListOf<ToolbarAction>()
        if (addAlbumEnabled) {
            items += ToolbarAction(ResourceIds.addIcon, {
                // This opens the album screen with 0L and null instead of values taken from an
                // album.
                transitionManager.openAlbumFromFragment(this, profileId, 0L, null)
            })
        }
        // An empty list becomes null, so the toolbar gets no actions rather than an empty list.
        return items.takeIf { it.isNotEmpty() }
    }
    private fun openAlbum(album: PhotoAlbumData) {
        // This makes a request without a password. If a password is needed, the ViewModel replies
        // through notFriendIds, and the answer comes back to requestAlbumAccess with the password.
        viewModel.requestAlbumAccess(album.id)
    }

    private fun showFriendRequestDialog() {
        val dialog = NotFriendDialog.create(
            profileId,
            getString(R.string.add_photo_album_title),
            getString(R.string.photo_album_friend_only_no_friendship),
        )
        dialog.show(parentFragmentManager, null)
    }

    private fun showPasswordDialog(albumId: Long) {
        val dialog = InputDialog.Factory.create(
            dialogType = InputDialog.InputType.ALBUM_PASSWORD,
            inputText = "",
            args = bundleOf(ALBUM_ID_ARG to albumId)
        )
        dialog.showWithResultKey(
            parentFragmentManager,
            null,
            ALBUM_PASSWORD_REQUEST_KEY
        )
    }



}
