/*
 * Shows a scrolling list of feed posts in one of three modes, picked from the fragment arguments:
 * posts of one interest theme, favorite posts or favorite authors. The mode and an optional
 * interest id go into a BaseFeedsViewModel; once the view exists, a FeedsAdapter with a YouTube
 * player manager is attached to the recycler container, and the view model's LiveData drive the
 * list pages, the empty state, the progress widget, error notices, like and dislike updates and
 * the theme popup. User actions come back through the adapter callbacks and go either to the view
 * model or to the transition manager. Results from the post screen and the best-feeds screen
 * update post likes in the adapter through FeedsHelper.
 */
package ru.dalmenix.search2.activities.feeds.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import im.ene.toro.widget.Container
import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.activities.application.ApplicationActivity
import app.fragment.ApplicationFragment
import app.fragment.ToolBarAction
import app.fragment.ToolBarConfig
import ru.dalmenix.search2.activities.feeds.FeedCallback
import ru.dalmenix.search2.activities.feeds.FeedFavoritesCallback
import ru.dalmenix.search2.activities.feeds.FeedItemContextMenuDialog
import ru.dalmenix.search2.activities.feeds.FeedsAdapter
import ru.dalmenix.search2.activities.feeds.YouTubeCallback
import ru.dalmenix.search2.activities.feeds.utils.FeedLikesStatusWithPostId
import ru.dalmenix.search2.activities.feeds.utils.FeedsHelper
import ru.dalmenix.search2.activities.feeds.utils.youtube.YouTubeFullscreenHelper
import ru.dalmenix.search2.activities.feeds.utils.youtube.YouTubePlayerHelper
import ru.dalmenix.search2.activities.feeds.utils.youtube.YouTubePlayerManager
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.InterestData
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import app.transition.TransitionManager
import ru.dalmenix.search2.widgets.IllImageWithCaptionsView
import ru.dalmenix.search2.widgets.PopProgressWidget

@StabilityInferred(parameters = 0)
class BaseFeedsFragment : ApplicationFragment(), FeedCallback, FeedFavoritesCallback {
    /**
     * The mode decides the toolbar title and actions, the empty-state text and whether the adapter
     * gets a favorites callback.
     */
    enum class Type {
        THEME,
        FAVORITE_POSTS,
        FAVORITE_AUTHORS;

        companion object {
            /**
             * Matching is by exact, case-sensitive enum name, so "theme" fails and error throws
             * IllegalStateException.
             */
            fun parse(name: String): Type {
                Type.values().find { it.name == name }?.let { return it }

                error("no such type")
            }
        }
    }

    companion object {
        const val INTEREST_ID_ARG = "INTEREST_ID_ARG"
        const val INTEREST_NAME_ARG = "INTEREST_NAME_ARG"
        const val FRAGMENT_TYPE_ARG = "FRAGMENT_TYPE_ARG"
        /**
         * Saved-state key for the empty-state flag, written in onSaveInstanceState and read back
         * in onViewCreated.
         */
        private const val IS_EMPTY_STATE = "IS_EMPTY_STATE"
        /**
         * Request codes let onActivityResult tell results apart: 77 goes to openBestFeeds and 88
         * goes to openFeedPost.
         */
        const val REQUEST_CODE_BEST_FEEDS = 77
        const val REQUEST_CODE_POST = 88
    }

    private val transition by ServiceDelegate(TransitionManager::class.java)
    private val feedsHelper = FeedsHelper()
    /**
     * The same instance is handed to YouTubeCallback and is also used to save and restore
     * fullscreen player state.
     */
    private var youTubeFullscreenHelper = YouTubeFullscreenHelper()
    /**
     * Lazy, so arguments are read on first use; a missing argument falls back to THEME, while an
     * unknown string throws.
     */
    private val fragmentType by lazy { Type.parse(arguments?.getString(FRAGMENT_TYPE_ARG) ?: "THEME") }
    /**
     * Set in onCreate; the view fields below are only set in onViewCreated, and reading any of
     * them earlier throws.
     */
    private lateinit var viewModel: BaseFeedsViewModel
    private lateinit var feedsAdapter: FeedsAdapter
    private lateinit var feedsRecyclerView: Container
    private lateinit var illImageWithCaptionsView: IllImageWithCaptionsView
    private lateinit var vgEmptyState: ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The containsKey check is needed because getInt returns 0 for a missing key, so null
        // keeps "no interest" apart from an id of 0.
        val interestId = if (requireArguments().containsKey(INTEREST_ID_ARG)) {
            requireArguments().getInt(INTEREST_ID_ARG)
        } else {
            null
        }
        // The factory ignores modelClass and always builds BaseFeedsViewModel, which is why the
        // cast is unchecked; it only runs when the provider has no stored instance for this
        // fragment.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return BaseFeedsViewModel(fragmentType, interestId) as T
            }
        })[BaseFeedsViewModel::class.java]
    }

    override fun onCreateToolBarContent(layoutInflater: LayoutInflater): ToolBarConfig {
        // Inflated without a parent, so the root's layout params are not applied; for THEME a
        // missing INTEREST_NAME_ARG leaves the title empty.
        val toolbarTitle = layoutInflater.inflate(R.layout.toolbar_text, null) as TextView
        when (fragmentType) {
            Type.THEME -> toolbarTitle.text = arguments?.getString(INTEREST_NAME_ARG)
            Type.FAVORITE_POSTS -> toolbarTitle.setText(R.string.feeds_favorite_posts_title)
            Type.FAVORITE_AUTHORS -> toolbarTitle.setText(R.string.feeds_favorite_authors_title)
        }
        return ToolBarConfig(toolbarTitle, createToolBarActions())
    }

    /**
     * Only THEME gets the filter action; its id menu_item_post_themes is later looked up by
     * showThemeSelectDialog to anchor the popup.
     */
    private fun createToolBarActions(): List<ToolBarAction> {
        return when (fragmentType) {
            Type.THEME -> listOf(
                ToolBarAction(
                    image = R.drawable.icn_sm_filter_white,
                    id = R.id.menu_item_post_themes,
                    onClick = { viewModel.showThemeSelectDialog() }
                )
            )
            Type.FAVORITE_POSTS,
            Type.FAVORITE_AUTHORS -> emptyList()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null LiveData value is saved as false.
        outState.putBoolean(IS_EMPTY_STATE, viewModel.showEmptyState.value ?: false)
        // The adapter only exists after onViewCreated, so state saved before the view was created
        // would otherwise throw here.
        if (::feedsAdapter.isInitialized) {
            youTubeFullscreenHelper.onSaveInstanceState(
                outState,
                feedsAdapter.getCurrentPlayingHelper() as? YouTubePlayerHelper,
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_base_feeds, container, false)
    }

    override fun onDestroyView() {
        // Players held by the adapter are cleared before the view is torn down.
        feedsAdapter.clearWeakPlayers()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        feedsRecyclerView = view.findViewById(R.id.rvFeeds)
        val popProgressView = view.findViewById<PopProgressWidget>(R.id.popProgressView)
        vgEmptyState = view.findViewById(R.id.vgEmptyState)
        illImageWithCaptionsView = view.findViewById(R.id.illImageWithCaptionsView)
        val youTubeCallback = YouTubeCallback(
            feedCallback = this,
            youTubeFullscreenHelper = youTubeFullscreenHelper
        )

        // The favorites callback is passed only for FAVORITE_POSTS, so onFavoriteClick can only
        // fire in that mode.
        feedsAdapter = FeedsAdapter(
            requireContext(),
            YouTubePlayerManager(this, youTubeCallback),
            this,
            resources.configuration.orientation,
            if (fragmentType == Type.FAVORITE_POSTS) this else null
        )
        feedsRecyclerView.layoutManager = LinearLayoutManager(context)
        feedsRecyclerView.adapter = feedsAdapter
        // Gets the bundle that onSaveInstanceState filled, so a fullscreen player can be restored.
        youTubeFullscreenHelper.init(this, savedInstanceState)
        // The restored flag is set before init and before the observers attach, so the first
        // emission already shows the right empty state.
        if (savedInstanceState != null) {
            viewModel.showEmptyState.value = savedInstanceState.getBoolean(IS_EMPTY_STATE)
        }
        viewModel.init()
        bindEmptyState()
        // Observers are tied to viewLifecycleOwner, so they detach in onDestroyView and are
        // attached again for each new view.
        viewModel.feedsPageLive.observe(viewLifecycleOwner) { page ->
            feedsAdapter.submitList(page)
        }
        viewModel.showEmptyState.observe(viewLifecycleOwner) { showEmptyState ->
            vgEmptyState.isVisible = showEmptyState == true
        }
        viewModel.isFeedsProgressLive.observe(viewLifecycleOwner) { isFeedsProgress ->
            popProgressView.setVisible(isFeedsProgress == true)
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) { error ->
            transition.openTaborNotify(this, error)
        }
        // The pair carries the likes status first and the post id second, the same order
        // updatePostLikes takes in onActivityResult; nulls are passed through.
        viewModel.setLikeComplete.observe(viewLifecycleOwner) { likeResponse ->
            feedsHelper.updatePostLikes(
                feedsAdapter,
                likeResponse?.first,
                likeResponse?.second,
            )
        }
        viewModel.setDislikeComplete.observe(viewLifecycleOwner) { dislikeResponse ->
            feedsHelper.updatePostLikes(
                feedsAdapter,
                dislikeResponse?.first,
                dislikeResponse?.second,
            )
        }
        // A null list is ignored, so no popup opens.
        viewModel.showThemeSelectDialog.observe(viewLifecycleOwner) { interests ->
            showThemeSelectDialog(interests ?: return@observe)
        }
    }

    /**
     * THEME has no empty-state caption.
     */
    private fun bindEmptyState() {
        when (fragmentType) {
            Type.FAVORITE_POSTS -> bindEmptyPosts()
            Type.FAVORITE_AUTHORS -> bindEmptyAuthors()
            else -> {
                // no-op
            }
        }
    }

    private fun bindEmptyAuthors() {
        val firstStr = getString(R.string.feeds_favorite_authors_empty_1)
        val secondStrLink = getString(R.string.feeds_favorite_authors_empty_2_link)
        val thirdStr = getString(R.string.feeds_favorite_authors_empty_3)
        setEmptyFavoritesSubtitle(firstStr, secondStrLink, thirdStr, illImageWithCaptionsView)
    }

    private fun bindEmptyPosts() {
        val firstStr = getString(R.string.feeds_favorite_posts_empty_1)
        val secondStrLink = getString(R.string.feeds_favorite_posts_empty_2_link)
        val thirdStr = getString(R.string.feeds_favorite_posts_empty_3)
        setEmptyFavoritesSubtitle(firstStr, secondStrLink, thirdStr, illImageWithCaptionsView)
    }

    /**
     * Задает тест-контент для подсказки в пустом состоянии избранных лент.
     *
     * @param firstStr Пояснительное описание, будет отображено на первой строке
     * @param secondStrLink Текст, который будет оформлен как ссылка (кликабельный)
     * @param thirdStr Тест, который будет идти сразу за [secondStrLink]
     * @param illImageWithCaptionsView Контрол, в который прокидывается все выше-перечисленное
     */
    private fun setEmptyFavoritesSubtitle(
        firstStr: String,
        secondStrLink: String,
        thirdStr: String,
        illImageWithCaptionsView: IllImageWithCaptionsView
    ) {
        // The href only makes the middle part clickable; the click listener below picks the target
        // by fragmentType and does not read the link.
        val link = "/feed"
        // For example "No posts", "open feed", "to add some" gives: No posts <a href="/feed">open
        // feed</a> to add some.
        val htmlText = "$firstStr <a href=\"$link\">$secondStrLink</a> $thirdStr"
        illImageWithCaptionsView.caption2 = htmlText
        illImageWithCaptionsView.setOnLinkClickedListener {
            when (fragmentType) {
                Type.FAVORITE_POSTS -> {
                    // When the fragment is detached, activity is null and the click does nothing.
                    activity?.let {
                        // Opened with REQUEST_CODE_BEST_FEEDS, so likes changed there come back as
                        // a list in onActivityResult.
                        transition.openBestFeeds(
                            it,
                            REQUEST_CODE_BEST_FEEDS
                        )
                    }
                }

                Type.FAVORITE_AUTHORS -> {
                    activity?.let {
                        transition.openDradeZa(it)
                    }
                }

                Type.THEME -> {} // no-op
            }
        }
    }

    /**
     * Показывает окно выбора тем.
     *
     * @param interests Темы, в выпадающем списке
     */
    private fun showThemeSelectDialog(interests: List<InterestData>) {
        // The toolbar action view is found in the activity, and the method quietly returns if it
        // is absent, as in the favorites modes where no such action is created.
        val themesView = (requireActivity() as ApplicationActivity).findViewById<View>(R.id.menu_item_post_themes)
            ?: return
        val popupMenuAnchor = themesView.findViewById<View>(R.id.popupMenuAnchor)
        PopupMenu(requireActivity(), popupMenuAnchor, Gravity.RIGHT).apply {
            // Every item has group 0 and order 0, so the menu keeps insertion order; the item id
            // is the interest id and the title is the interest name.
            interests.forEach { data ->
                menu.add(
                    /* groupId = */
                    0,
                    /* itemId = */
                    data.interestId,
                    /* order = */
                    0,
                    /* title = */
                    data.interest,
                )
            }
        }.apply {
            // The chosen item's id and title are enough to open that theme's feed.
            setOnMenuItemClickListener { menuItem ->
                transition.openThemeFeeds(
                    requireActivity(),
                    menuItem.itemId,
                    menuItem.title.toString()
                )
                // Returning true marks the click as handled.
                return@setOnMenuItemClickListener true
            }
        }.show()
    }

    override fun onPostClick(feedListData: FeedListData) {
        // Opened for a result so that likes changed on the post screen reach onActivityResult
        // under REQUEST_CODE_POST.
        transition.openFeedPost(
            requireActivity(),
            REQUEST_CODE_POST,
            feedListData.post.id,
            feedListData.shortContent.content
        )
    }

    override fun onUserClick(userId: Long) {
        transition.openUserFeeds(requireActivity(), userId)
    }

    override fun onLikeClick(postId: Long) {
        // The result comes back through setLikeComplete, which updates the adapter.
        viewModel.setLikeForPost(postId)
    }

    override fun onDislikeClick(postId: Long) {
        viewModel.setDislikeForPost(postId)
    }

    override fun onItemMenu(feed: FeedListData) {
        FeedItemContextMenuDialog(this, feed).show()
    }

    override fun openYoutubeInFullscreen(helper: YouTubePlayerHelper) {
        youTubeFullscreenHelper.openFullscreenDialog(this, helper)
    }

    override fun onFavoriteClick(postId: Long) {
        // Only reachable in FAVORITE_POSTS, the one mode whose adapter receives this callback.
        viewModel.removePostFromFavorites(postId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_POST -> {
                if (data == null) return
                val likesStatus: FeedLikesStatus? = data.getParcelableExtra("LIKES_OUT_EXTRA")
                // A missing post id reads as 0.
                val postId = data.getLongExtra("POST_ID_EXTRA", 0)
                feedsHelper.updatePostLikes(feedsAdapter, likesStatus, postId)
            }

            REQUEST_CODE_BEST_FEEDS -> {
                if (data == null) return
                val likesStatusWithPostId =
                    data.getParcelableArrayListExtra<FeedLikesStatusWithPostId>("LIKES_OUT_EXTRA")
                // Each returned post status is applied one at a time, and a missing list is
                // skipped.
                likesStatusWithPostId?.forEach { likes ->
                    feedsHelper.updatePostLikes(feedsAdapter, likes.likesStatus, likes.postId)
                }
            }
        }
    }
}
