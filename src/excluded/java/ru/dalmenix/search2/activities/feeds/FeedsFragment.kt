/*
 * Shows a feed of posts under a row of category chips, with a custom toolbar and popups for
 * switching feeds and picking a theme. The view model publishes pages, progress, errors and like
 * results as LiveData observed in onViewCreated. Taps from the adapter come back through the
 * FeedCallback methods and go either to the view model or to the transition service. Screens
 * opened with the three request codes return results to onActivityResult, which patches like
 * states into the adapter through FeedsHelper. The lateinit views, the adapter and the chips
 * behavior are only set in onViewCreated, so any method that touches them must run after it.
 */
package ru.dalmenix.search2.activities.feeds

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.ene.toro.widget.Container
import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.activities.application.ApplicationActivity
import app.fragment.ApplicationFragment
import app.fragment.ToolBarAction
import app.fragment.ToolBarConfig
import ru.dalmenix.search2.activities.feeds.chips.FeedsChipsAdapter
import ru.dalmenix.search2.activities.feeds.chips.FeedsChipsType
import ru.dalmenix.search2.activities.feeds.utils.FeedLikesStatusWithPostId
import ru.dalmenix.search2.activities.feeds.utils.FeedsHelper
import ru.dalmenix.search2.activities.feeds.utils.ScrollAwareChipsBehavior
import ru.dalmenix.search2.activities.feeds.utils.TextViewUtils
import ru.dalmenix.search2.activities.feeds.utils.youtube.YouTubeFullscreenHelper
import ru.dalmenix.search2.activities.feeds.utils.youtube.YouTubePlayerHelper
import ru.dalmenix.search2.activities.feeds.utils.youtube.YouTubePlayerManager
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.InterestData
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import ru.dalmenix.search2.features.ads.NativeAdsRepository
import app.transition.TransitionManager
import ru.dalmenix.search2.widgets.PopProgressWidget
import ru.dalmenix.search2.widgets.SwipeRefreshWidget

class FeedsFragment : ApplicationFragment(), FeedCallback {

    private val transition: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    private val ads: NativeAdsRepository by ServiceDelegate(NativeAdsRepository::class.java)

    /**
     * Created with the fragment rather than the view, so it survives view recreation;
     * onViewCreated hands it the saved state and onSaveInstanceState gives it the playing helper.
     */
    private var youTubeFullscreenHelper: YouTubeFullscreenHelper = YouTubeFullscreenHelper()

    /**
     * Fragment-scoped view model, so pages and events outlive view recreation and configuration
     * changes.
     */
    private val viewModel: FeedsViewModel by viewModels()
    private val feedsHelper: FeedsHelper = FeedsHelper()

    private lateinit var chipsRecyclerView: RecyclerView
    private lateinit var feedsRecyclerView: Container
    private lateinit var srlFeeds: SwipeRefreshWidget
    private lateinit var feedsAdapter: FeedsAdapter
    private lateinit var scrollAwareChipsBehavior: ScrollAwareChipsBehavior

    /**
     * Each code selects one branch of onActivityResult, so the three values must stay distinct.
     */
    companion object {
        const val REQUEST_CODE_BEST_FEEDS = 77
        const val REQUEST_CODE_POST = 88
        const val REQUEST_CODE_SETTINGS = 99
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_feeds, container, false)
    }

    private fun createToolBarActions(): List<ToolBarAction> {
        val listOfActions = ArrayList<ToolBarAction>()
        listOfActions.add(ToolBarAction(R.drawable.icn_sm_settings_white) {
            // This request code makes an OK result re-fetch pages with the new settings in
            // onActivityResult.
            transition.openFeedsSettings(this, REQUEST_CODE_SETTINGS)
        })

        // The id is what showThemeSelectDialog looks up in the activity to anchor the theme menu;
        // if it changes, that lookup fails and the menu is silently not shown.
        listOfActions.add(
            ToolBarAction(R.drawable.icn_sm_filter_white, { // действие
                viewModel.showThemeSelectDialog()
            }, id = R.id.menu_item_post_themes) // id кнопки выбора темы, к ней привязывается меню тем
        )
        return listOfActions
    }

    private fun setupChips() {
        val adapter = FeedsChipsAdapter()
        chipsRecyclerView.run {
            layoutManager = LinearLayoutManager(this@FeedsFragment.context, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = adapter
        }
        adapter.prepareItems()
        adapter.setOnItemClickCallback { clickedItem ->
            when (clickedItem.type) {
                FeedsChipsType.BEST_POSTS -> transition.openBestFeeds(requireActivity(), REQUEST_CODE_BEST_FEEDS)
                FeedsChipsType.BEST_AUTHORS -> transition.openDradeZa(requireActivity())
                FeedsChipsType.FAVORITES_POSTS -> transition.openFavoritePostsFeeds(requireActivity())
                FeedsChipsType.FAVORITES_AUTHORS -> transition.openFavoriteAuthorsFeeds(requireActivity())
            }
        }
        // The cast throws unless the chips list sits directly in a CoordinatorLayout.
        val layoutParams = chipsRecyclerView.layoutParams as CoordinatorLayout.LayoutParams
        // Kept in a field because the scroll listener and the scroll-to-top event both drive it.
        scrollAwareChipsBehavior = ScrollAwareChipsBehavior()
        layoutParams.behavior = scrollAwareChipsBehavior
    }

    override fun onDestroyView() {
        // Needs the adapter from onViewCreated; players are cleared before the view goes away.
        feedsAdapter.clearWeakPlayers()
        super.onDestroyView()
    }

    override fun onCreateToolBarContent(layoutInflater: LayoutInflater): ToolBarConfig {
        val toolBarView =
            layoutInflater.inflate(R.layout.toolbar_feeds, null) as ViewGroup
        // Stretches the toolbar content to the full screen width in pixels.
        toolBarView.minimumWidth = resources.displayMetrics.widthPixels
        val popupMenuAnchor = toolBarView.findViewById<View>(R.id.popupMenuAnchor)
        toolBarView.findViewById<TextView>(R.id.tvTitle).setText(R.string.feeds_title)
        toolBarView.findViewById<ViewGroup>(R.id.vgTitle).setOnClickListener {
            showToolbarPopup(popupMenuAnchor)
        }
        return ToolBarConfig(toolBarView, createToolBarActions())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than OK, including a cancel, is ignored for every request code.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            // The best-feeds screen returns a list of post id and like status pairs; each one is
            // applied in order, and a missing list skips the update.
            REQUEST_CODE_BEST_FEEDS -> data?.getParcelableArrayListExtra<FeedLikesStatusWithPostId>("LIKES_OUT_EXTRA")?.let {
                repeat(it.size) { i ->
                    val feedLikesStatusWithPostId = it[i]
                    feedsHelper.updatePostLikes(
                        feedsAdapter,
                        feedLikesStatusWithPostId.likesStatus,
                        feedLikesStatusWithPostId.postId
                    )
                }
            }
            REQUEST_CODE_POST -> data?.let { intent ->
                val likesStatus: FeedLikesStatus? = intent.getParcelableExtra("LIKES_OUT_EXTRA")
                // A missing post id falls back to 0 and the status may be null; both are passed to
                // the helper unchanged.
                val postId: Long = intent.getLongExtra("POST_ID_EXTRA", 0)
                feedsHelper.updatePostLikes(feedsAdapter, likesStatus, postId)
            }
            REQUEST_CODE_SETTINGS -> {
                //Настройки изменились, переоткрываем страницы
                viewModel.fetchPagesWithNewSettings()
            }
        }
    }

    private fun showToolbarPopup(v: View) {
        val view = layoutInflater.inflate(R.layout.view_feeds_toolbar_popup, null) as ViewGroup
        val density = resources.displayMetrics.density
        // Size is given in dp and converted to pixels; at density 2.0 the popup is 496 by 232
        // pixels.
        val popupWindow = PopupWindow(view, (248 * density).toInt(), (116 * density).toInt())
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        // Transparent background, so only the inflated layout is drawn.
        popupWindow.setBackgroundDrawable(ColorDrawable(0))

        // This entry marks the feed currently shown: orange icon, tint cleared so the icon keeps
        // its own colors, and tapping it only closes the popup.
        val tvFeeds = view.findViewById<TextView>(R.id.tvFeeds)
        TextViewUtils.setDrawableLeft(
            tvFeeds,
            ContextCompat.getDrawable(requireContext(), R.drawable.icn_sm_feed_orange)
        )
        TextViewCompat.setCompoundDrawableTintList(tvFeeds, null)
        tvFeeds.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.tabor_base_colored_primary_text_color
            )
        )

        tvFeeds.setOnClickListener {
            popupWindow.dismiss()
        }

        view.findViewById<TextView>(R.id.tvMyFeeds).apply {
            setOnClickListener {
                transition.openMyFeeds(requireActivity())
                popupWindow.dismiss()
            }
        }
        // Opens below the anchor view found in the toolbar.
        popupWindow.showAsDropDown(v)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        chipsRecyclerView = view.findViewById(R.id.rvChips)
        feedsRecyclerView = view.findViewById(R.id.rvFeeds)
        srlFeeds = view.findViewById(R.id.srlFeeds)
        val popProgressView = view.findViewById<PopProgressWidget>(R.id.popProgressView)
        // Must run before the scroll listener and the scroll-to-top observer, because both use
        // scrollAwareChipsBehavior.
        setupChips()
        srlFeeds.setProgressViewOffset(68)
        // A pull re-fetches pages; the spinner is stopped by the pages observer below, not here.
        srlFeeds.setOnRefreshListener {
            viewModel.fetchPagesWithNewSettings()
        }
        feedsRecyclerView.layoutManager = LinearLayoutManager(context)

        val youTubePlayerHelperCallback = YouTubeCallback(this, youTubeFullscreenHelper)
        val youTubePlayerManager = YouTubePlayerManager(this, youTubePlayerHelperCallback)

        // Orientation is read once, when the adapter is created for this view.
        feedsAdapter = FeedsAdapter(
            requireContext(),
            youTubePlayerManager,
            this,
            resources.configuration.orientation
        )
        feedsRecyclerView.adapter = feedsAdapter

        youTubeFullscreenHelper.init(this, savedInstanceState)
        viewModel.init()
        // Any new page list stops the refresh spinner, whether or not a pull started the load.
        viewModel.feedsPageLive.observe(viewLifecycleOwner) { feedPages ->
            if (srlFeeds.isRefreshing) {
                srlFeeds.isRefreshing = false
            }
            feedsAdapter.submitList(feedPages)
        }
        feedsRecyclerView.addOnScrollListener(ChipsVisibilityScroll())

        viewModel.isFeedsProgressLive.observe(viewLifecycleOwner) {
            // Null is treated as not loading.
            popProgressView.setVisible(it == true)
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            transition.openTaborNotify(this, it)
        }

        viewModel.setLikeComplete.observe(viewLifecycleOwner) {
            // The pair may be null; its first value is the like status and its second the post id.
            feedsHelper.updatePostLikes(feedsAdapter, it?.first, it?.second)
        }
        viewModel.setDislikeComplete.observe(viewLifecycleOwner) {
            feedsHelper.updatePostLikes(feedsAdapter, it?.first, it?.second)
        }
        viewModel.needScrollTopEvent.observe(viewLifecycleOwner) {
            (feedsRecyclerView.layoutManager as LinearLayoutManager).scrollToPosition(0)
            scrollAwareChipsBehavior.showChips()
        }
        viewModel.showThemeSelectDialog.observe(viewLifecycleOwner) {
            if (it != null) {
                showThemeSelectDialog(it)
            }
        }
        // The flag is set before settings open, so settings open automatically only while it is
        // unset.
        if (!viewModel.isFeedsSettingsShown()) {
            viewModel.setIsFeedsSettingsShown()
            transition.openFeedsSettings(this, REQUEST_CODE_SETTINGS)
        }
        ads.prepare(NativeAdsRepository.UnitType.Feed)
    }

    private fun showThemeSelectDialog(interests: List<InterestData>) {
        // Throws if the host activity is not an ApplicationActivity.
        val activity = activity as ApplicationActivity
        // Returns without a menu when the toolbar action with this id is not in the activity's
        // views.
        val toolbar = activity.findViewById<View>(R.id.menu_item_post_themes) ?: return
        val anchor = toolbar.findViewById<View>(R.id.popupMenuAnchor)
        val dialog = PopupMenu(requireActivity(), anchor, Gravity.RIGHT)

        // The interest id becomes the menu item id, so a click can pass both id and title to the
        // theme screen.
        interests.forEach { theme ->
            dialog.menu.add(Menu.NONE, theme.interestId, Menu.NONE, theme.interest)
        }
        dialog.setOnMenuItemClickListener {
            transition.openThemeFeeds(requireActivity(), it.itemId, it.title.toString())
            // Returning true marks the click as handled.
            return@setOnMenuItemClickListener true
        }
        dialog.show()
    }

    override fun onLikeClick(postId: Long) {
        // Likes and dislikes go through the view model; their results come back through
        // setLikeComplete and setDislikeComplete.
        viewModel.setLikeForPost(postId)
    }

    override fun onDislikeClick(postId: Long) {
        viewModel.setDislikeForPost(postId)
    }

    override fun onUserClick(userId: Long) {
        transition.openUserFeeds(requireActivity(), userId)
    }

    override fun onItemMenu(feed: FeedListData) {
        FeedItemContextMenuDialog(this, feed).show()
    }

    override fun onPostClick(feedListData: FeedListData) {
        // The request code matches the REQUEST_CODE_POST branch that reads the returned like
        // status and post id.
        transition.openFeedPost(
            requireActivity(),
            REQUEST_CODE_POST,
            feedListData.post.id,
            feedListData.shortContent.content
        )
    }

    override fun openYoutubeInFullscreen(helper: YouTubePlayerHelper) {
        youTubeFullscreenHelper.openFullscreenDialog(this, helper)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // State can be saved before onViewCreated has created the adapter, so the check prevents a
        // lateinit failure.
        if ((::feedsAdapter.isInitialized)) {
            // A playing helper of any other type becomes null.
            val helper = feedsAdapter.currentPlayingHelper as? YouTubePlayerHelper
            youTubeFullscreenHelper.onSaveInstanceState(outState, helper)
        }
    }

    /**
     * Keeps the chips visible only while the first feed item is the top visible row.
     */
    private inner class ChipsVisibilityScroll : RecyclerView.OnScrollListener() {
        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
        ) {
            super.onScrolled(recyclerView, dx, dy)
            // Returns when the list has no LinearLayoutManager.
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager? ?: return
            val firstVisibleItem: Int = linearLayoutManager.findFirstVisibleItemPosition()
            // With an empty list the first visible position is -1, so the chips are not pinned
            // visible.
            scrollAwareChipsBehavior.keepVisible(firstVisibleItem == 0)
        }
    }

}
