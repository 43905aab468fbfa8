/*
 * Shows a paged feed of posts in one of three modes (an interest theme, favorite posts or favorite
 * authors), chosen from the fragment arguments. onCreate builds a FeedsViewModel for that mode and
 * an optional interest id. onViewCreated then creates the adapter with a YouTube player manager
 * and observes the view model's LiveData. Companion helpers route each event to the adapter, the
 * empty state, the progress widget, the error screen, the likes updater or the interest popup.
 * Results from the post preview and favorites screens return through onActivityResult and update
 * likes in the list. viewModel must exist from onCreate, and feedsAdapter is set only in
 * onViewCreated.
 */
package feed.interest

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import app.feed2.FeedItemListener
import app.feed2.PostIdCallback
import app.fragment.ApplicationFragment
import app.fragment.ToolbarAction
import app.fragment.ToolbarConfig
import resources.Drawables
import resources.Ids
import resources.Layouts
import resources.Strings
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.InterestData
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import ru.dalmenix.search2.widgets.PopProgressWidget

internal class InterestFeedFragment : ApplicationFragment(), FeedItemListener, PostIdCallback {
    enum class FragmentType {
        THEME,
        FAVORITE_POSTS,
        FAVORITE_AUTHORS;

        companion object {
            /**
             * Scans the enum constants for an exact, case-sensitive name match, so "THEME" returns
             * THEME while "theme" or any unknown string throws IllegalStateException through
             * error.
             */
            fun fromName(name: String): FragmentType {
                for (type in values()) {
                    if (type.name == name) return type
                }
                error("no such type")
            }
        }
    }

    /**
     * The navigator comes from the ServiceDelegate property delegate keyed by its class, and
     * handles every screen transition and error display in this fragment.
     */
    private val transition: app.services.ScreenNavigator by
        app.delegates.ServiceDelegate(app.services.ScreenNavigator::class.java)

    /** Контейнер ленты элементов. */
    private lateinit var feedsRecyclerView: im.ene.toro.widget.Container

    private lateinit var feedsAdapter: app.feed2.FeedAdapter
    private lateinit var viewModel: FeedsViewModel
    /**
     * Applies like status changes to matching items in the adapter; both live view model events
     * and activity results go through this one instance.
     */
    private val likesUpdater = app.feed6.FeedLikesUpdater()
    private lateinit var vgEmptyState: ViewGroup
    private lateinit var illImageWithCaptionsView: ru.dalmenix.search2.widgets.IllImageWithCaptionsView
    private lateinit var vgEmptyStateButton: Button
    /**
     * Player state controller shared with the fullscreen listener; it saves and restores the
     * playing player across instance state and opens a player on onShowHelper.
     */
    private var feedStateHelper = app.solrinor.SolriNorController()

    internal companion object {
        // Bound to the THEME toolbar action; it only asks the view model to load, and the popup
        // appears only when interestEvents delivers a non-null list.
        private fun loadInterests(fragment: InterestFeedFragment) =
            with(fragment.viewModel) {
                loadInterests()
            }

        // Missing arguments or a missing key fall back to THEME; a stored name that matches no
        // constant makes fromName throw.
        private fun InterestFeedFragment.readFragmentType(): FragmentType {
            val name: String = arguments
                ?.getString("FRAGMENT_TYPE_ARG")
                ?: FragmentType.THEME.name
            return FragmentType.fromName(name)
        }

        private fun onInterestListChanged(
            fragment: InterestFeedFragment,
            interests: List<InterestData>?,
        ) {
            // Null emissions are ignored, so no popup is built for them.
            interests ?: return
            fragment.showInterestPopupMenu(interests)
        }

        // Whatever the clicked view is, the screen opened depends only on the fragment type.
        private fun onEmptyButtonClick(fragment: InterestFeedFragment, view: View) {
            fragment.openFavoritesForResult()
        }

        private fun onFeedsSubmitted(fragment: InterestFeedFragment, feeds: PagedList<FeedListData>?) {
            fragment.feedsAdapter.submitList(feeds)
        }

        // A null LiveData value counts as false, so the empty state stays hidden until an explicit
        // true arrives.
        private fun updateEmptyStateVisibility(fragment: InterestFeedFragment, show: Boolean?) {
            fragment.vgEmptyState.isVisible = show == true
        }

        private fun updateProgressVisibility(progress: PopProgressWidget, show: Boolean?) {
            progress.setVisible(show == true)
        }

        // The error, which may be null, is handed to the navigator together with this fragment.
        private fun handleFeedError(fragment: InterestFeedFragment, error: TaborError?) {
            fragment.transition.showFragmentErrorAlt(fragment, error)
        }

        // Unlike events carry a pair of like status and post id; a null pair passes null for both
        // to the updater.
        private fun onFeedLikesChanged(
            fragment: InterestFeedFragment,
            likesData: Pair<FeedLikesStatus?, Long?>?,
        ) {
            fragment.likesUpdater.updateLikesInList(
                adapter = fragment.feedsAdapter,
                feedLikesStatus = likesData?.first,
                postId = likesData?.second,
            )
        }

        // Like events follow the same path as unlike events, into the same likes updater.
        private fun onFeedLikesUpdated(
            fragment: InterestFeedFragment,
            likesData: Pair<FeedLikesStatus?, Long?>?,
        ) {
            fragment.likesUpdater.updateLikesInList(
                adapter = fragment.feedsAdapter,
                feedLikesStatus = likesData?.first,
                postId = likesData?.second,
            )
        }

        // The item id is the interest id and the title is the interest name, as set in
        // showInterestPopupMenu. Returning true marks the click as consumed.
        private fun onInterestMenuItemSelected(
            fragment: InterestFeedFragment,
            item: MenuItem,
        ): Boolean {
            run {
                fragment.transition.openInterestTheme(
                    activity = fragment.requireActivity(),
                    interestId = item.itemId,
                    interestName = item.title.toString(),
                )
            }
            return true
        }
    }

    /**
     * Lazy, so the arguments are read once, on first use, and the cached type is used for the
     * fragment's lifetime.
     */
    private val fragmentTypeLazy = lazy { readFragmentType() }

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        // Inflated without a parent, because the toolbar places the view itself as its content.
        val titleView = layoutInflater.inflate(
            /* resource = */ Layouts.toolbar_title,
            /* root = */ null,
        ) as TextView
        when (getFragmentType()) {
            // THEME shows the name passed in INTEREST_NAME_ARG, which leaves an empty title when
            // that argument is absent. The favorites modes use fixed string resources.
            FragmentType.THEME -> titleView.text = arguments
                ?.getString("INTEREST_NAME_ARG")
            FragmentType.FAVORITE_POSTS ->
                titleView.setText(Strings.favorite_posts_title)

            FragmentType.FAVORITE_AUTHORS ->
                titleView.setText(Strings.favorite_authors_title)

        }
        return ToolbarConfig(
            content = titleView,
            toolbarActions = buildHeaderActions(),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id stays null when the argument is absent, so a missing id can be told apart from an
        // id of 0, which getInt would return by default.
        val interestId = if (requireArguments()
                .containsKey("INTEREST_ID_ARG")
        ) {
            requireArguments().getInt("INTEREST_ID_ARG")
        } else null

        // ViewModelProvider returns the existing instance for this owner after recreation, so the
        // factory runs only the first time. The unchecked cast holds because only FeedsViewModel
        // is requested.
        viewModel = ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>) =
                    FeedsViewModel(
                        fragmentType = this@InterestFeedFragment.getFragmentType(),
                        interestId = interestId,
                    ) as T
            },
        )[FeedsViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(
        /* resource = */ Layouts.fragment_interest_feed,
        /* root = */ container,
        /* attachToRoot = */ false,
    )

    override fun onDestroyView() {
        // Releases the players held by the adapter before the view goes away.
        feedsAdapter.clearPlayers()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The empty flag is saved from the current LiveData value, false when none is set, and
        // restored in onViewCreated.
        outState.putBoolean(
            /* key = */ "IS_EMPTY_STATE",
            /* value = */ viewModel.emptyEvents.value ?: false,
        )
        // Guarded because feedsAdapter is lateinit and assigned only in onViewCreated. If the
        // playing player is not a PlayerHelper, null is passed to saveState.
        if (this::feedsAdapter.isInitialized) {
            val helper = feedsAdapter.findPlayingPlayer() as? app.solrinor.PlayerHelper
            feedStateHelper.saveState(outState, helper)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        feedsRecyclerView = view.findViewById(Ids.feeds_container)
        val progressBar: PopProgressWidget = view.findViewById(Ids.progress_widget)
        vgEmptyState = view.findViewById(Ids.empty_state)
        illImageWithCaptionsView =
            view.findViewById(Ids.empty_state_image)
        vgEmptyStateButton = view.findViewById(Ids.empty_state_button)
        vgEmptyStateButton.setOnClickListener { onEmptyButtonClick(this, it) }

        // Only FAVORITE_POSTS hands the adapter a post id callback; the other modes give it null.
        val postLikeCallback: PostIdCallback?
        if (getFragmentType() == FragmentType.FAVORITE_POSTS) {
            postLikeCallback = this
        } else {
            postLikeCallback = null
        }
        // The listener shares feedStateHelper with the fragment, so fullscreen playback and saved
        // state go through the same controller.
        val fullscreenListener = app.feed2.YouTubeFullscreenListener(
            this,
            feedStateHelper
        )
        val playerManager = app.solrinor.YouTubePlayerManager(
            this,
            fullscreenListener
        )
        feedsAdapter = app.feed2.FeedAdapter(
            /* context = */ requireContext(),
            /* playerManager = */ playerManager,
            /* feedCallback = */ this,
            /* interfaceOrientation = */ resources.configuration.orientation,
            /* postIdCallback = */ postLikeCallback,
        )
        feedsRecyclerView.layoutManager = LinearLayoutManager(context)
        feedsRecyclerView.adapter = feedsAdapter
        // Restores the player before data arrives; savedInstanceState is null on a first start.
        feedStateHelper.restorePlayer(this, savedInstanceState)
        if (savedInstanceState != null) {
            // Written before the observers attach, so the first observation already shows the
            // restored empty state.
            viewModel.emptyEvents.value =
                savedInstanceState.getBoolean("IS_EMPTY_STATE")
        }

        viewModel.subscribe()
        // Sets the captions and button text for the favorites modes only; visibility itself comes
        // from emptyEvents.
        updateEmptyState()

        // Observers are bound to viewLifecycleOwner, so they detach in onDestroyView and are
        // registered again with each new view.
        viewModel.feeds.observe(viewLifecycleOwner) { onFeedsSubmitted(this, it) }

        viewModel.emptyEvents.observe(viewLifecycleOwner) { updateEmptyStateVisibility(this, it) }
        viewModel.loadingState.observe(viewLifecycleOwner) { updateProgressVisibility(progressBar, it) }
        viewModel.errorEvents.observe(viewLifecycleOwner) { handleFeedError(this, it) }
        viewModel.unlikeEvents.observe(viewLifecycleOwner) { onFeedLikesChanged(this, it) }
        viewModel.likeEvents.observe(viewLifecycleOwner) { onFeedLikesUpdated(this, it) }
        viewModel.interestEvents.observe(viewLifecycleOwner) { onInterestListChanged(this, it) }
    }

    override fun onFeedClick(feed: FeedListData) {
        app.feed2.FeedItemMenu(this, feed).show2()
    }

    /**
     * Opens the preview for a result with REQUEST_LIKE_CODE; the returned like status is applied
     * in onActivityResult.
     */
    override fun onFeedLongClick(feed: FeedListData) {
        transition.openPostPreview(
            activity = requireActivity(),
            requestCode = REQUEST_LIKE_CODE,
            postId = feed.post.id,
            imageUrl = feed.shortContent.content,
        )
    }

    override fun onUserClick(userId: Long) {
        transition.openProfileInterests(
            activity = requireActivity(),
            userId = userId,
        )
    }

    /**
     * These PostIdCallback methods forward post ids straight to the view model: hide, like and
     * unlike respectively.
     */
    override fun onPostSelected(postId: Long) {
        viewModel.hideFeedItem(postId)
    }

    override fun onPostLike(postId: Long) {
        viewModel.likePost(postId)
    }

    override fun onPostComment(postId: Long) {
        viewModel.unlikePost(postId)
    }

    override fun onShowHelper(helper: app.solrinor.PlayerHelper) {
        feedStateHelper.openPlayer(this, helper)
    }

    /**
     * THEME keeps the empty state layout's default content.
     */
    private fun updateEmptyState() {
        when (getFragmentType()) {
            FragmentType.FAVORITE_POSTS -> {
                showFavoritePostsEmptyState()
            }
            FragmentType.FAVORITE_AUTHORS -> {
                showFavoriteAuthorsEmptyState()
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * The THEME action's viewId, interests_action, is also the view that showInterestPopupMenu
     * looks up to anchor the popup.
     */
    private fun buildHeaderActions(): List<ToolbarAction> =
        when (getFragmentType()) {
            FragmentType.THEME -> listOf(
                ToolbarAction(
                    drawable = Drawables.ic_interest,
                    func = { loadInterests(this) },
                    viewId = Ids.interests_action,
                ),
            )
            FragmentType.FAVORITE_POSTS, FragmentType.FAVORITE_AUTHORS -> emptyList()
        }


    private fun showFavoriteAuthorsEmptyState() {
        val firstString = getString(Strings.favorite_authors_empty_text_start)
        val secondStringLink = getString(Strings.favorite_authors_empty_text_link)
        val thirdString = getString(Strings.favorite_authors_empty_text_end)
        setEmptyStateCaption(firstString, secondStringLink, thirdString, illImageWithCaptionsView)
        vgEmptyStateButton.setText(Strings.favorite_authors_empty_button)
    }

    private fun showFavoritePostsEmptyState() {
        val firstString = getString(Strings.favorite_posts_empty_text_start)
        val secondStringLink = getString(Strings.favorite_posts_empty_text_link)
        val thirdString = getString(Strings.favorite_posts_empty_text_end)
        setEmptyStateCaption(firstString, secondStringLink, thirdString, illImageWithCaptionsView)
        vgEmptyStateButton.setText(Strings.favorite_posts_empty_button)
    }

    private fun getFragmentType(): FragmentType {
        return fragmentTypeLazy.value
    }

    /**
     * Favorite posts are opened for a result with REQUEST_FAVORITES_CODE, while authors are opened
     * without one. Nothing happens when the fragment has no activity.
     */
    private fun openFavoritesForResult() {
        when (getFragmentType()) {
            FragmentType.FAVORITE_POSTS -> activity?.let {
                transition.openPostsForResult(
                    activity = it,
                    requestCode = REQUEST_FAVORITES_CODE,
                )
            }
            FragmentType.FAVORITE_AUTHORS -> activity?.let {
                transition.openAuthors(it)
            }
            else -> {
                // do nothing
            }
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results other than RESULT_OK and unknown request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_FAVORITES_CODE -> {
                    // Returns when data or the extra is missing; otherwise each post's status is
                    // applied to the adapter one at a time.
                    val likesList = data?.getParcelableArrayListExtra<app.feed6.FeedPostLikes>("LIKES_OUT_EXTRA")
                        ?: return
                    for (likesData in likesList) {
                        likesUpdater.updateLikesInList(
                            adapter = feedsAdapter,
                            feedLikesStatus = likesData.likesStatus,
                            postId = likesData.postId,
                        )
                    }
                }
                REQUEST_LIKE_CODE -> {
                    data ?: return

                    val likesStatus = data.getParcelableExtra<FeedLikesStatus>(
                        "LIKES_OUT_EXTRA",
                    )
                    // The post id defaults to 0 when absent, and the status may be null; both are
                    // passed through to the updater unchanged.
                    val postId = data.getLongExtra("POST_ID_EXTRA", 0)
                    likesUpdater.updateLikesInList(
                        adapter = feedsAdapter,
                        feedLikesStatus = likesStatus,
                        postId = postId,
                    )
                }
            }
        }
    }

    private fun setEmptyStateCaption(
        firstString: String,
        secondStringLink: String,
        thirdString: String,
        illImageWithCaptionsView: ru.dalmenix.search2.widgets.IllImageWithCaptionsView,
    ) {
        // The three parts are joined with single spaces, so "A", "B" and "C" give "A B C".
        illImageWithCaptionsView.caption2 = (
                firstString +
                        " " + secondStringLink +
                        " " + thirdString
                )
    }

    private fun showInterestPopupMenu(interests: List<InterestData>) {
        // Assumes the host is an ApplicationActivity; the cast throws otherwise, including when
        // the fragment is detached and activity is null.
        val activity =
            activity as ApplicationActivity
        // Without the toolbar action view there is no anchor, so no popup is shown.
        val toggle = activity.findViewById<View>(Ids.interests_action)
            ?: return
        val searchView = toggle.findViewById<View>(Ids.action_icon)
        val popupMenu = PopupMenu(
            /* context = */ requireActivity(),
            /* anchor = */ searchView,
            /* gravity = */ Gravity.RIGHT
        )

        // Every item uses Menu.NONE as its order, so the items keep the list's order.
        for (interest in interests) {
            popupMenu.menu.add(
                /* groupId = */ Menu.NONE,
                /* itemId = */ interest.interestId,
                /* order = */ Menu.NONE,
                /* title = */ interest.interest,
            )
        }
        popupMenu.setOnMenuItemClickListener { item ->
            onInterestMenuItemSelected(this, item)
        }
        popupMenu.show()
    }

}

/**
 * Request code that onActivityResult matches to the favorite posts screen result, a list of like
 * statuses.
 */
private const val REQUEST_FAVORITES_CODE = 77

/**
 * Request code that onActivityResult matches to the single post preview result.
 */
private const val REQUEST_LIKE_CODE = 88
