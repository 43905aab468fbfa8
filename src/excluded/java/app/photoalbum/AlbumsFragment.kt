/*
 * Shows the photo albums of the profile whose id is passed in the arguments, as a paged list with
 * a counter, an empty state, a progress widget and an add-album button. The view model is built
 * from that profile id, and its flows are collected in onViewCreated: they feed paging data to the
 * adapter and drive visibility flags, errors, password prompts and album opening. Album clicks go
 * from the adapter to the view model, and open events come back through a flow. The password
 * dialog and the add-album screen report back through fragment results keyed by the companion's
 * request keys.
 */
package app.photoalbum

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.fragment.ApplicationFragment
import app.fragment.ToolBarAction
import app.fragment.ToolBarConfig
import commands.onCmd
import databinding.ListHelper
import app.emailchange.EmailChangeFragment
import extensions.GlobalLayoutListener
import app.links.LazyService
import extensions.launchOnLifecycle
import extensions.showWithKey
import kotlinx.coroutines.flow.collectLatest
import ru.dalmenix.search.R
import ru.dalmenix.search.R.id as ResourceIds
import ru.dalmenix.search2.client.api.TaborError
import app.photoalbum.ViewModelFactory
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.data.PhotoAlbumData
import ru.dalmenix.search2.data.exceptions.InvalidPasswordException
import ru.dalmenix.search2.data.exceptions.NotFriendException
import ru.dalmenix.search2.features.events.EventsPresenter
import ru.dalmenix.search2.widgets.PopProgressWidget
import ru.dalmenix.search2.widgets.TaborCounterView
import ru.dalmenix.search2.widgets.empty_state.EmptyStateView
import app.transition.TransitionManager

class AlbumsFragment : ApplicationFragment() {
    /**
     * Set from the canAddAlbum flow and read only when createToolBarConfig builds the actions, so
     * the toolbar shows whatever value is held at that moment.
     */
    private var canAddAlbum: Boolean = false
    /**
     * Cached copy of the last isAddButtonVisible value (false until the first emission), so the
     * load-state collector can combine it with the item count.
     */
    private var buttonTopVisible: Boolean = false
    /**
     * Assigned in onCreateView and read by every collector and listener set up in onViewCreated.
     */
    private lateinit var binding: ListHelper

    private val transitionManager: TransitionManager by LazyService(TransitionManager::class.java)
    private val presenter: EventsPresenter by LazyService(EventsPresenter::class.java)

    /**
     * The factory runs on first access and reads PROFILE_ID_ARG through requireArguments, so a
     * fragment not made by newInstance throws here.
     */
    private val viewModel: AlbumsViewModel by viewModels(factoryProducer = {
        ViewModelFactory {
            AlbumsViewModel(requireArguments().getLong(PROFILE_ID_ARG))
        }
    })

    /**
     * Built with the fragment rather than the view, so its click callback routes album taps to
     * openAlbum and then to the view model.
     */
    private val adapter = PhotoAlbumAdapter(this::openAlbum)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_albums, container, false)

        // Every required child of the layout must be present
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws a NullPointerException naming the missing resource, so a layout
        // lacking any of these ids fails at inflation.
        val addAlbumLayout = ViewBindings.findChildViewById<FrameLayout>(view, ResourceIds.addAlbumLayout)
            ?: throw missingView(ResourceIds.addAlbumLayout)
        val addAlbumView = ViewBindings.findChildViewById<PrimaryButtonL>(view, ResourceIds.addAlbumView)
            ?: throw missingView(ResourceIds.addAlbumView)
        // Only checked for presence; the result is not passed to ListHelper.
        ViewBindings.findChildViewById<FrameLayout>(view, ResourceIds.albumsCountLayout)
            ?: throw missingView(ResourceIds.albumsCountLayout)
        val albumsRefreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, ResourceIds.albumsRefreshLayout)
            ?: throw missingView(ResourceIds.albumsRefreshLayout)
        val counterView = ViewBindings.findChildViewById<TaborCounterView>(view, ResourceIds.counterView)
            ?: throw missingView(ResourceIds.counterView)
        val emptyView = ViewBindings.findChildViewById<EmptyStateView>(view, ResourceIds.emptyView)
            ?: throw missingView(ResourceIds.emptyView)
        val photosRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, ResourceIds.photosRecyclerView)
            ?: throw missingView(ResourceIds.photosRecyclerView)
        val progressWidget = ViewBindings.findChildViewById<PopProgressWidget>(view, ResourceIds.progressWidget)
            ?: throw missingView(ResourceIds.progressWidget)

        // The cast requires the layout root to be a ConstraintLayout; any other root type throws
        // ClassCastException.
        binding = ListHelper(
            view as ConstraintLayout,
            addAlbumLayout,
            addAlbumView,
            albumsRefreshLayout,
            counterView,
            emptyView,
            photosRecyclerView,
            progressWidget
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is attached from the global-layout callback rather than directly, so the
        // list gets its adapter only once layout has happened.
        view.viewTreeObserver.addOnGlobalLayoutListener(
            GlobalLayoutListener(view) {
                binding.photosRecyclerView.adapter = adapter
            }
        )

        // Applies the cached flag at once, because isAddButtonVisible may not have emitted yet for
        // this view.
        binding.emptyView.setVisibleButtonTop(buttonTopVisible)
        binding.emptyView.setOnClickListenerButtonTop { transitionManager.openAddAlbum(this) }

        // The lambda passed to onCmd triggers the activity's back handling.
        onCmd(viewModel) { requireActivity().onBackPressed() }

        binding.addAlbumView.setOnClickListener { transitionManager.openAddAlbum(this) }

        // A swipe reloads the paging data. The spinner is cleared later by the load-state
        // collector, not here.
        binding.albumsRefreshLayout.setOnRefreshListener { adapter.refresh() }

        launchOnLifecycle(Lifecycle.State.CREATED) {
            viewModel.canAddAlbum.collectLatest { canAddAlbum = it }
        }

        launchOnLifecycle(Lifecycle.State.CREATED) {
            viewModel.albums.collectLatest { adapter.submitData(it) }
        }

        launchOnLifecycle(Lifecycle.State.CREATED) {
            adapter.loadStateFlow.collectLatest { loadStates ->
                // The progress is shown only while the first page is loading into an empty list
                val isLoading = loadStates.refresh is LoadState.Loading && adapter.itemCount == 0
                val isEmpty = !isLoading && adapter.itemCount == 0
                binding.progressWidget.setVisible(isLoading)
                binding.emptyView.isVisible = isEmpty
                binding.addAlbumLayout.isVisible = !isLoading && adapter.itemCount > 0 && buttonTopVisible
                if (!isLoading) {
                    binding.albumsRefreshLayout.isRefreshing = false
                }
            }
        }

        launchOnLifecycle(Lifecycle.State.CREATED) {
            // This collector and the load-state collector both set the progress widget, so
            // whichever emits last decides its visibility.
            viewModel.isProgressVisible.collectLatest { binding.progressWidget.setVisible(it) }
        }

        launchOnLifecycle(Lifecycle.State.CREATED) {
            viewModel.isAddButtonVisible.collectLatest { visible ->
                buttonTopVisible = visible
                binding.emptyView.setVisibleButtonTop(visible)
                // Unlike the load-state collector, this update does not check loading state, only
                // whether items exist and the flag.
                binding.addAlbumLayout.isVisible = adapter.itemCount > 0 && visible
            }
        }

        launchOnLifecycle(Lifecycle.State.CREATED) {
            viewModel.isAddAlbumEnabled.collectLatest { binding.addAlbumView.isEnabled = it }
        }

        launchOnLifecycle(Lifecycle.State.CREATED) {
            viewModel.albumsCount.collectLatest { binding.counterView.setCount(it) }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // The album id is nested under ARGUMENTS_EXTRA, so the result listener for
            // ALBUM_PASSWORD_REQUEST_KEY can read back which album the password is for.
            viewModel.passwordRequests.collectLatest { albumId ->
                val arguments = bundleOf(ALBUM_ID_ARG to albumId)
                val dialog = EmailChangeFragment()
                val dialogArguments = bundleOf(
                    "ARG_TYPE" to EmailChangeFragment.Type.ALBUM_PASSWORD,
                    "INPUT_EXTRA" to ""
                )
                dialogArguments.putBundle("ARGUMENTS_EXTRA", arguments)
                dialog.arguments = dialogArguments
                dialog.showWithKey(parentFragmentManager, ALBUM_PASSWORD_REQUEST_KEY)
            }
        }

        launchOnLifecycle(Lifecycle.State.CREATED) {
            // Password errors and not-friend errors get a plain error text. Every other exception
            // is wrapped with TaborError.wrap and shown as a fragment error.
            viewModel.errors.collectLatest { exception ->
                when (exception) {
                    is InvalidPasswordException -> transitionManager.showErrorText(
                        requireActivity(),
                        getString(R.string.photo_album_list_password_error)
                    )
                    is NotFriendException -> {
                        // If a friendship request already exists, an error text is shown.
                        if (!exception.hasFriendshipRequest) {
                        } else {
                            transitionManager.showErrorText(
                                requireActivity(),
                                getString(R.string.photo_album_list_no_friend_error)
                            )
                        }
                    }
                    else -> transitionManager.showFragmentError(this@AlbumsFragment, TaborError.wrap(exception))
                }
            }
        }

        launchOnLifecycle(Lifecycle.State.CREATED) {
            // Each event carries an album id and password, and the profile id comes from the
            // arguments, as in the view model factory.
            viewModel.openAlbumEvents.collectLatest { (albumId, password) ->
                transitionManager.openPhotoAlbum(
                    this@AlbumsFragment,
                    requireArguments().getLong(PROFILE_ID_ARG),
                    albumId,
                    password
                )
            }
        }

        // Any result under this key reloads the list, so an album added elsewhere shows up without
        // a manual swipe.
        setFragmentResultListener(ADD_ALBUM_REQUEST_KEY) { _, _ ->
            adapter.refresh()
        }

        setFragmentResultListener(ALBUM_PASSWORD_REQUEST_KEY) { _, result ->
            val albumId = result.getBundle("ARGUMENTS_EXTRA")?.getLong(ALBUM_ID_ARG)
                ?: return@setFragmentResultListener
            viewModel.openProtectedAlbum(albumId, result.getString("INPUT_EXTRA").orEmpty())
        }
    }

    override fun createToolBarConfig(inflater: LayoutInflater): ToolBarConfig {
        val title = layoutInflater.inflate(R.layout.toolbar2_text, null) as TextView
        title.text = getString(R.string.photo_albums_list_title)

        // The list holds one action when canAddAlbum is true, and none otherwise.
        val actions = buildList {
            if (canAddAlbum) {
                add(ToolBarAction(R.drawable.icn_24_photo, { transitionManager.openAddAlbum(this@AlbumsFragment) }))
            }
        }

        // An empty action list is passed as null rather than as an empty list.
        return ToolBarConfig(title, actions.takeIf { it.isNotEmpty() })
    }

    companion object {
        private const val PROFILE_ID_ARG = "PROFILE_ID_ARG"
        private const val ALBUM_ID_ARG = "ALBUM_ID_ARG"
        private const val ADD_ALBUM_REQUEST_KEY = "ADD_ALBUM_REQUEST_KEY"
        private const val ALBUM_PASSWORD_REQUEST_KEY = "ALBUM_PASSWORD_REQUEST_KEY"

        /**
         * The only place PROFILE_ID_ARG is set; the view model factory and open-album handler
         * depend on it.
         */
        fun newInstance(profileId: Long) = AlbumsFragment().apply { arguments = bundleOf(PROFILE_ID_ARG to profileId) }
    }

    /**
     * Adapter click callback: only the album id is forwarded. Opening then comes back through
     * openAlbumEvents or passwordRequests, which the collectors handle.
     */
    private fun openAlbum(data: PhotoAlbumData) {
        viewModel.openAlbum(data.id)
    }
}
