/*
 * Shows a vertical feed list under a horizontal chip row that hides and reappears as the list
 * scrolls, with pull-to-refresh, a custom toolbar, a help popup and an interests menu. Feed data
 * flows from FeedViewModel LiveData into FeedAdapter. Like events from the view model and like
 * results returned by other screens are patched into the adapter through one FeedLikesUpdater.
 * Player state is restored in onViewCreated, saved from the adapter's playing player in
 * onSaveInstanceState, and the adapter's players are cleared in onDestroyView. setupChips must run
 * before the scroll listener or the refresh observer can touch scrollAwareChipsBehavior.
 */
package app.feed2

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import ads.nativecache.NativeAdCache
import androidx.appcompat.widget.PopupMenu
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.solrinor.SolriNorController
import app.solrinor.PlayerHelper
import app.solrinor.YouTubePlayerManager
import app.delegates.ServiceDelegate
import app.feed6.FeedLikesUpdater
import app.feed6.FeedPostLikes
import app.feed6.drawableLeft
import app.fragment.ApplicationFragment
import app.fragment.ToolbarAction
import app.fragment.ToolbarConfig
import app.services.ScreenNavigator
import im.ene.toro.widget.Container
import resources.R
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.feeds.utils.ScrollAwareChipsBehavior
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.InterestData
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import ru.dalmenix.search2.widgets.PopProgressWidget
import ru.dalmenix.search2.widgets.SwipeRefreshWidget
import ui.chips.ChipAdapter
import ui.chips.ChipCategory

internal class FeedsFragment : ApplicationFragment(), FeedItemListener {

    private val transition by ServiceDelegate<ScreenNavigator>()
    private val ads by ServiceDelegate<NativeAdCache>()
    private val likesHelper = FeedLikesUpdater()
    /**
     * The same controller is given to the fullscreen listener, used to restore and save player
     * state, and used to open players from onShowHelper.
     */
    private var playerController = SolriNorController()

    private val viewModel by viewModels<FeedViewModel>()

    private lateinit var chipsRecyclerView: RecyclerView
    private lateinit var feedsRecyclerView: Container
    private lateinit var srlFeeds: SwipeRefreshWidget
    private lateinit var feedsAdapter: FeedAdapter
    /**
     * Assigned only in setupChips and read by FeedsScrollListener and the refreshEvent observer,
     * so reading it before setupChips throws UninitializedPropertyAccessException.
     */
    private lateinit var scrollAwareChipsBehavior: ScrollAwareChipsBehavior

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.f_feeds, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        chipsRecyclerView = view.findViewById(R.id.chipsRecyclerView)
        feedsRecyclerView = view.findViewById(R.id.fc_container)
        srlFeeds = view.findViewById(R.id.list_refresh)
        val loadingWidget: PopProgressWidget = view.findViewById(R.id.loading_widget)

        // Runs before the scroll listener and the observers are attached, because they read
        // scrollAwareChipsBehavior.
        setupChips()

        srlFeeds.setProgressViewOffset(68)
        // A pull only asks the view model to reload; the spinner is switched off in the feedList
        // observer when the next list arrives.
        srlFeeds.setOnRefreshListener { viewModel.refresh() }

        feedsRecyclerView.layoutManager = LinearLayoutManager(context)
        // The listener shares playerController with this fragment, so fullscreen events and
        // restore/save act on the same controller.
        val ytListener = YouTubeFullscreenListener(fragment = this, playerController = playerController)
        val ytManager = YouTubePlayerManager(lifecycleOwner = this, fullscreenEventListener = ytListener)

        // Orientation is read once per view creation and passed to the adapter; a rotation
        // recreates the view and builds a new adapter.
        val orientation = resources.configuration.orientation
        feedsAdapter = FeedAdapter(requireContext(), ytManager, this, orientation)
        feedsRecyclerView.setAdapter(feedsAdapter)
        // Called after the adapter is attached; on first creation savedInstanceState is null and
        // is passed through as is.
        playerController.restorePlayer(this, savedInstanceState)

        viewModel.start()

        // Every emission ends a running refresh spinner and hands the list to submitList, so a
        // refresh that returns no change still stops the spinner.
        viewModel.feedList.observe(viewLifecycleOwner) { result ->
            if (srlFeeds.isRefreshing) {
                srlFeeds.isRefreshing = false
            }
            feedsAdapter.submitList(result)
        }

        feedsRecyclerView.addOnScrollListener(FeedsScrollListener())

        // A null value compares unequal to true, so the loading widget is hidden until
        // authorization is known to be true.
        viewModel.authorized.observe(viewLifecycleOwner) { isAuthorized ->
            loadingWidget.setVisible(isAuthorized == true)
        }

        viewModel.errorEvent.observe(viewLifecycleOwner) { msg ->
            transition.showFragmentErrorAlt(this, msg)
        }

        // Both like and unlike events go to the same updater with the pair's first and second
        // values; a null event passes two nulls.
        viewModel.unlikeEvent.observe(viewLifecycleOwner) {
            likesHelper.updateLikesInList(feedsAdapter, it?.first, it?.second)
        }

        viewModel.likeEvent.observe(viewLifecycleOwner) {
            likesHelper.updateLikesInList(feedsAdapter, it?.first, it?.second)
        }

        // After a refresh the list jumps to the first item and the chip row is forced visible,
        // matching the list-at-top state.
        viewModel.refreshEvent.observe(viewLifecycleOwner) {
            (feedsRecyclerView.layoutManager as LinearLayoutManager).scrollToPosition(0)
            scrollAwareChipsBehavior.show()
        }

        viewModel.interestsEvent.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                showInterestsMenu(data)
            }
        }

        // While likes are not allowed, every view creation hides all likes and opens feed
        // settings; a RESULT_OK from there triggers refresh in onActivityResult.
        if (!viewModel.isLikeAllowed) {
            viewModel.hideAllLikes()
            transition.openFeedsSettingsForResult(this, REQUEST_FEEDS_SETTINGS)
        }

        ads.requestLoad(NativeAdCache.AdPlacement.Feed)
    }

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        // Inflated with a null parent, so layout params from the XML root are not applied; the
        // minimum width is set to the screen width instead.
        val customView = layoutInflater.inflate(R.layout.v_feeds_toolbar, null) as ViewGroup
        customView.minimumWidth = resources.displayMetrics.widthPixels

        val buttonMenu = customView.findViewById<View>(R.id.button_menu)
        val title = customView.findViewById<TextView>(R.id.titleTextView)
        title.setText(R.string.key_redban)
        val btnHelp = customView.findViewById<ViewGroup>(R.id.button_help)
        btnHelp.setOnClickListener { showPopup(btnHelp) }

        return ToolbarConfig(customView, buildChipActions())
    }

    /**
     * Кнопки тулбара ленты: настройки ленты и интересы.
     */
    private fun buildChipActions(): List<ToolbarAction> = listOf(
        ToolbarAction(
            iconId = R.drawable.ic_3dot,
            onClick = { transition.openFeedsSettingsForResult(this, REQUEST_FEEDS_SETTINGS) }
        ),
        ToolbarAction(
            iconId = R.drawable.ic_like_counter_zero,
            onClick = { viewModel.loadInterests() },
            counterType = R.id.toolbar_interests
        )
    )

    /**
     * Sets up the chip row as a horizontal list and routes each chip category to its screen. Best
     * posts are opened for a result so that like changes come back.
     */
    private fun setupChips() {
        val adapter = ChipAdapter().apply {
            chipsRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            chipsRecyclerView.adapter = this
            loadChipItems()

            setOnChipClick {
                when (it.type) {
                    ChipCategory.BEST_POSTS -> transition.openBestPostsForResult(requireActivity(), REQUEST_CODE_APPLICATION)
                    ChipCategory.BEST_AUTHORS -> transition.openDradeZa(requireActivity())
                    ChipCategory.FAVORITES_POSTS -> transition.openFavoritePosts(requireActivity())
                    ChipCategory.FAVORITES_AUTHORS -> transition.openFavoriteAuthors(requireActivity())
                }
            }
        }

        // The cast throws ClassCastException unless the chip list's parent is a CoordinatorLayout.
        scrollAwareChipsBehavior = ScrollAwareChipsBehavior()
        (chipsRecyclerView.layoutParams as CoordinatorLayout.LayoutParams).behavior = scrollAwareChipsBehavior
    }

    private fun showInterestsMenu(data: List<InterestData>) {
        // Looks up the view whose id was given as counterType in buildChipActions; if the activity
        // has no such view the menu is silently skipped. The cast throws if the host is not an
        // ApplicationActivity.
        val interestsButton = (activity as ApplicationActivity).findViewById<View>(R.id.toolbar_interests)
            ?: return
        val anchor = interestsButton.findViewById<View>(R.id.button_menu)
        val popup = PopupMenu(requireActivity(), anchor, Gravity.RIGHT)
        // Each interest becomes a menu item whose id is interestId and whose title is the interest
        // text; the click handler reads both back to open that interest's feed.
        data.forEach { item ->
            popup.menu.add(Menu.NONE, item.interestId, Menu.NONE, item.interest)
        }
        popup.setOnMenuItemClickListener {
            transition.openInterestFeed(requireActivity(), it.itemId, it.title.toString())
            return@setOnMenuItemClickListener true
        }
        popup.show()
    }

    private fun showPopup(anchorView: View) {
        val inflater = layoutInflater
        val popupView = inflater.inflate(R.layout.popup_feeds_help, null) as ViewGroup

        val density = resources.displayMetrics.density
        // Converts dp to pixels: with density 2.0 the popup is 496 by 232 pixels.
        val width = (248 * density).toInt()
        val height = (116 * density).toInt()

        val popupWindow = PopupWindow(popupView, width, height).apply {
            // Outside touches together with a non-null background let a tap outside the popup
            // dismiss it.
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Первый пункт с иконкой слева.
        val textAboutRedban = popupView.findViewById<TextView>(R.id.tv_1)
        textAboutRedban.drawableLeft =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_info_filled)
        // Сбрасываем цвет-тонировку дрейблов у tv_1, чтобы показать оригинальные пиксели иконки.
        TextViewCompat.setCompoundDrawableTintList(textAboutRedban, null)
        textAboutRedban.setTextColor(ContextCompat.getColor(requireContext(), R.color.feeds_popup_text))
        textAboutRedban.setOnClickListener { popupWindow.dismiss() }

        // The second entry navigates first and then dismisses the popup.
        popupView.findViewById<TextView>(R.id.tv_2).setOnClickListener {
            transition.openMenuScreen(requireActivity())
            popupWindow.dismiss()
        }

        // showAsDropDown(anchorView) выравнивает левый край попапа по левому краю кнопки «?».
        popupWindow.showAsDropDown(anchorView)
    }

    /**
     * Tells the chip behavior whether the list is at its top. findFirstVisibleItemPosition returns
     * -1 for an empty list, which counts as not at top.
     */
    private inner class FeedsScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Returns only when no layout manager is set; a layout manager of another type would
            // make the cast throw.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager? ?: return
            val position = layoutManager.findFirstVisibleItemPosition()
            scrollAwareChipsBehavior.setListAtTop(position == 0)
        }
    }

    override fun onFeedClick(feed: FeedListData) {
        FeedItemMenu(this, feed).show()
    }

    override fun onUserClick(userId: Long) {
        transition.openProfileInterests(requireActivity(), userId)
    }

    override fun onPostLike(postId: Long) {
        viewModel.like(postId)
    }

    override fun onPostComment(postId: Long) {
        viewModel.unlike(postId)
    }

    /**
     * Opens a preview for a result; the like status it returns is applied under
     * REQUEST_CODE_PREVIEW.
     */
    override fun onFeedLongClick(feedListData: FeedListData) {
        transition.openPostPreview(
            requireActivity(),
            REQUEST_CODE_PREVIEW,
            feedListData.post.id,
            feedListData.shortContent.content
        )
    }

    override fun onShowHelper(helper: PlayerHelper?) {
        playerController.openPlayer(this, helper)
    }

    override fun onDestroyView() {
        // Players are released before the view hierarchy is torn down by super.
        feedsAdapter.clearPlayers()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The guard covers a save that happens before onViewCreated has assigned feedsAdapter.
        if (::feedsAdapter.isInitialized) {
            val playingPlayer = feedsAdapter.findPlayingPlayer()
            // If the playing player is not a PlayerHelper, null is saved.
            playerController.saveState(outState, playingPlayer as? PlayerHelper)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, a cancel included, leaves the list unchanged.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            REQUEST_FEEDS_SETTINGS -> {
                viewModel.refresh()
            }
            REQUEST_CODE_APPLICATION -> {
                if (data != null) {
                    // Each returned FeedPostLikes entry is applied in order; a missing extra
                    // yields null and nothing is updated.
                    val likesList = data
                        .getParcelableArrayListExtra<FeedPostLikes>("LIKES_OUT_EXTRA")
                    likesList?.forEach { item ->
                        likesHelper.updateLikesInList(feedsAdapter, item.likesStatus, item.postId)
                    }
                }
            }
            REQUEST_CODE_PREVIEW -> {
                if (data != null) {
                    val likesStatus =
                        data.getParcelableExtra<FeedLikesStatus>("LIKES_OUT_EXTRA")
                    // A missing post id falls back to 0, which is still passed to the updater.
                    val postId = data.getLongExtra("POST_ID_EXTRA", 0)
                    likesHelper.updateLikesInList(feedsAdapter, likesStatus, postId)
                }
            }
        }
    }

    companion object {
        /**
         * These request codes select the branch in onActivityResult, so they must stay distinct.
         */
        private const val REQUEST_CODE_PREVIEW = 88
        private const val REQUEST_CODE_APPLICATION = 77
        private const val REQUEST_FEEDS_SETTINGS = 99
    }
}
