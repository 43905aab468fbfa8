/*
 * Shows a profile's photo albums in a paged grid, with a button for creating an album and
 * pull-to-refresh. AlbumsViewModel, built for the profile id held in the arguments, exposes flows
 * that onViewCreated collects to feed the adapter, toolbar, progress widget, counter and dialogs.
 * A tapped album goes to the view model, which answers through albumOpened (open the photos),
 * requestPassword (ask for a password) or errorReceived (show a friendship dialog or an error).
 * Dialog results come back under fragment result keys and are passed on to the view model's
 * addAlbum and openAlbum.
 */
package ru.dalmenix.search2.activities.photos.albums

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentAlbumsBinding
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolBarAction
import app.fragment.ToolBarConfig
import ru.dalmenix.search2.activities.input_dialog.InputDialog
import ru.dalmenix.search2.activities.photos.AlbumInfoDialog
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.common.viewModelsFactory
import ru.dalmenix.search2.data.PhotoAlbumData
import ru.dalmenix.search2.data.enums.PhotoAlbumStatus
import ru.dalmenix.search2.data.exceptions.InvalidPasswordException
import ru.dalmenix.search2.data.exceptions.NotFriendException
import ru.dalmenix.search2.dialogs.AddPhotoDialogFragment
import ru.dalmenix.search2.dialogs.NotFriendDialog
import ru.dalmenix.search2.features.events.EventsPresenter
import ru.dalmenix.search2.onGlobalLayout
import app.transition.TransitionManager
import ru.dalmenix.search2.showWithResult

class AlbumsFragment : ApplicationFragment() {
    private lateinit var binding: FragmentAlbumsBinding

    private val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    private val presenter: EventsPresenter by ServiceDelegate(EventsPresenter::class.java)

    /**
     * Reads the arguments on every access, so requireArguments throws if the fragment was not
     * built with arguments, as create does.
     */
    private val profileId get() = requireArguments().getLong("PROFILE_ID_ARG")
    /**
     * The factory lambda reads profileId when the view model is first created, so PROFILE_ID_ARG
     * must be set by that point.
     */
    private val viewModel: AlbumsViewModel by viewModelsFactory { AlbumsViewModel(profileId) }
    /**
     * Album taps go to openAlbum, which hands the album id to the view model. Whether the album
     * opens or needs a password is decided there.
     */
    private val albumsAdapter = AlbumsAdapter(::openAlbum)

    /**
     * Cached copy of viewModel.openPhotosVisible so the toolbar can be rebuilt at once when
     * notifyToolBarUpdated asks for new content.
     */
    private var openPhotosVisible = false

    /**
     * Returns null instead of an empty list when there is nothing to show. The photo action opens
     * the profile's photos with album id 0 and no password.
     */
    private fun createToolbarActions(): List<ToolBarAction>? {
        val actions = mutableListOf<ToolBarAction>()
        if (openPhotosVisible) {
            val photoAction = ToolBarAction(R.drawable.icn_sm_toolbar_photo) {
                transitionManager.openPhotos(this, profileId, 0L, null)
            }
            actions.add(photoAction)
        }
        return if (actions.isEmpty()) null else actions
    }

    private fun createToolbarTitle(): TextView {
        val textView = layoutInflater.inflate(R.layout.toolbar_text, null) as TextView
        textView.text = getString(R.string.photo_albums_list_title)
        return textView
    }

    private fun openAlbum(album: PhotoAlbumData) {
        viewModel.openAlbum(album.id)
    }

    private fun requestFriendshipDialog() {
        NotFriendDialog.create(
            profileId,
            getString(R.string.photo_albums_list_title),
            getString(R.string.friend_error_title)
        ).show(parentFragmentManager, null)
    }

    private fun requestPasswordDialog(albumId: Long) {
        // Carries the album id through the dialog, so the ALBUM_PASSWORD_REQUEST_KEY listener
        // knows which album the typed password belongs to.
        val arguments = bundleOf("ALBUM_ID_ARG" to albumId)
        val dialog = InputDialog.newInstance(InputDialog.Type.ALBUM_PASSWORD, "", arguments)
        dialog.showWithResult(parentFragmentManager, null, "ALBUM_PASSWORD_REQUEST_KEY")
    }

    override fun onCreateToolBarContent(layoutInflater: LayoutInflater) =
        ToolBarConfig(createToolbarTitle(), createToolbarActions())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The grid is set up only after layout, because the recycler's measured sizes are not
        // known before then. The column count is the longer side divided by the shorter side,
        // rounded up. For example, 1080×1920 gives 1920/1080 = 1.78, which becomes 2 columns, and
        // because max and min are used the orientation does not matter.
        view.onGlobalLayout {
            val viewWidth = max(binding.photosRecyclerView.measuredWidth, binding.photosRecyclerView.measuredHeight)
            val viewHeight = min(binding.photosRecyclerView.measuredWidth, binding.photosRecyclerView.measuredHeight)
            val itemsOnScreen = ceil(viewWidth.toDouble() / viewHeight).toInt()
            binding.photosRecyclerView.layoutManager = GridLayoutManager(requireContext(), itemsOnScreen)
            binding.photosRecyclerView.adapter = albumsAdapter
        }

        binding.addAlbumView.setOnClickListener {
            // The button is disabled while the suspending permission check runs, so repeated taps
            // cannot open several dialogs. It is enabled again whatever the check returns.
            lifecycleScope.launch {
                binding.addAlbumView.isEnabled = false
                if(presenter.canUserAddOtherPhotos(requireActivity(), AddPhotoDialogFragment.Type.ALBUM)) {
                    AlbumInfoDialog.create(
                        resultRequestKey = "ADD_ALBUM_REQUEST_KEY",
                        title = "",
                        albumStatus = PhotoAlbumStatus.Public,
                        buttonText = getString(R.string.photo_main_activity_edit_save_button),
                        isPrivateFriendAvatarVisible = false
                    ).show(parentFragmentManager, null)
                }
                binding.addAlbumView.isEnabled = true
            }
        }

        binding.albumsRefreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }

        // Each collector is tied to the view lifecycle, so it stops when the view is destroyed and
        // starts again with a new view.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.openPhotosVisible.collectLatest {
                openPhotosVisible = it
                notifyToolBarUpdated()
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.albumsPaging.collectLatest {
                albumsAdapter.submitData(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            albumsAdapter.loadStateFlow.collectLatest {
                // The full-screen spinner shows only for a refresh with no items yet. When items
                // already exist, the swipe indicator alone shows the reload. The empty view shows
                // only when that spinner is off and the list is empty.
                val isNeedProgressBar = it.refresh is LoadState.Loading && albumsAdapter.itemCount == 0
                val isEmpty = !isNeedProgressBar && albumsAdapter.itemCount == 0

                binding.progressWidget.setVisible(isNeedProgressBar)
                binding.emptyView.isVisible = isEmpty
                // Clears the pull-to-refresh indicator once the load has moved past the initial
                // empty-list loading state.
                if (!isNeedProgressBar) binding.albumsRefreshLayout.isRefreshing = false
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // This and the load-state collector both drive progressWidget, so whichever emits last
            // decides whether it is visible.
            viewModel.isProgress.collectLatest {
                binding.progressWidget.setVisible(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.newAlbumVisible.collectLatest {
                binding.addAlbumLayout.isVisible = it
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.albumsCount.collectLatest {
                binding.counterView.setCount(it)
            }
        }

        // Collected only while the fragment is resumed, so the password dialog is never shown
        // while it is paused or stopped.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.requestPassword.collectLatest(::requestPasswordDialog)
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.errorReceived.collectLatest {
                when (it) {
                    is InvalidPasswordException -> transitionManager.openMessageError(requireActivity(), getString(R.string.photo_album_list_password_error))
                    is NotFriendException -> {
                        // если заявка в друзья не была отправлена, то предлагаем её отправить
                        if (!it.hasFriendshipRequest) {
                            // No friend request has been sent yet, so the dialog offers to send
                            // one. Otherwise a plain error message is shown.
                            requestFriendshipDialog()
                        } else {
                            transitionManager.openMessageError(requireActivity(), getString(R.string.photo_album_list_no_friend_error))
                        }
                    }
                    else -> transitionManager.openTaborError(this@AlbumsFragment, TaborError.wrap(it))
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Each emission is a pair of album id and password, which may be null, and it opens
            // that album's photos.
            viewModel.albumOpened.collectLatest { (albumId, password) ->
                transitionManager.openPhotos(this@AlbumsFragment, profileId, albumId, password)
            }
        }

        setFragmentResultListener("ADD_ALBUM_REQUEST_KEY") { _, bundle ->
            val title = bundle.getString("TITLE_ARG")!!
            val status = bundle.getSerializable("STATUS_ARG") as PhotoAlbumStatus
            val password = bundle.getString("PASSWORD_ARG")
            viewModel.addAlbum(title, status, password)
        }

        setFragmentResultListener("ALBUM_PASSWORD_REQUEST_KEY") { _, bundle ->
            val args = InputDialog.getResultArguments(bundle)
            // Both the album id and the entered text must be present. When either is missing, the
            // result is ignored and no album is opened.
            val albumId = args?.getLong("ALBUM_ID_ARG")
            val password = InputDialog.getResultText(bundle)
            if (albumId != null && password != null) {
                viewModel.openAlbum(albumId, password)
            }
        }
    }

    /**
     * Creates the binding that every other method uses, so binding must not be read before this
     * runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        binding = FragmentAlbumsBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {
        /**
         * Builds the fragment with PROFILE_ID_ARG set, which profileId and the view model factory
         * rely on.
         */
        fun create(profileId: Long): AlbumsFragment {
            val fragment = AlbumsFragment()
            fragment.arguments = bundleOf("PROFILE_ID_ARG" to profileId)
            return fragment
        }
    }
}
