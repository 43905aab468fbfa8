/*
 * Shows a list of best feed posts for a period chosen through a row of chips, with inline YouTube
 * playback. onCreate obtains the view model; onViewCreated builds the feeds adapter around a
 * YouTube player manager, initialises the view model with a restored or default period, then
 * observes the view model's LiveData for the page, empty state, progress, errors, scroll-to-top
 * and like results. Chip clicks start a new fetch and re-subscribe to the page. Like changes come
 * back from an opened post through onActivityResult, and on back press the view model's new likes
 * go to the target fragment.
 */
package ru.dalmenix.search2.activities.feeds.best.feeds

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.ene.toro.widget.Container
import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig
import ru.dalmenix.search2.activities.feeds.FeedCallback
import ru.dalmenix.search2.activities.feeds.FeedItemContextMenuDialog
import ru.dalmenix.search2.activities.feeds.FeedsAdapter
import ru.dalmenix.search2.activities.feeds.YouTubeCallback
import ru.dalmenix.search2.activities.feeds.utils.FeedsHelper
import ru.dalmenix.search2.activities.feeds.utils.ScrollAwareChipsBehavior
import ru.dalmenix.search2.activities.feeds.utils.youtube.YouTubeFullscreenHelper
import ru.dalmenix.search2.activities.feeds.utils.youtube.YouTubePlayerHelper
import ru.dalmenix.search2.activities.feeds.utils.youtube.YouTubePlayerManager
import ru.dalmenix.search2.client.commands.GetFeedsCommand
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import app.transition.TransitionManager
import ru.dalmenix.search2.widgets.PopProgressWidget

@StabilityInferred(parameters = 0)
class BestFeedsFragment : ApplicationFragment(), FeedCallback {
    private val transition by ServiceDelegate(TransitionManager::class.java)

    private val feedsHelper = FeedsHelper()
    /**
     * Shared by the YouTubeCallback built in onViewCreated, the fullscreen request and state
     * saving, so fullscreen state is kept in this one instance.
     */
    private var youTubeFullscreenHelper = YouTubeFullscreenHelper()
    private lateinit var feedsAdapter: FeedsAdapter
    private lateinit var feedsRecyclerView: Container
    private lateinit var chipsRecyclerView: RecyclerView
    private lateinit var feedsChipsAdapter: BestFeedsChipsAdapter
    private lateinit var scrollAwareChipsBehavior: ScrollAwareChipsBehavior
    private lateinit var viewModel: BestFeedsViewModel
    private lateinit var vgEmptyState: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the fragment through ViewModelProviders, so the same view model instance
        // outlives configuration changes while the views are rebuilt.
        viewModel = ViewModelProviders.of(this).get(BestFeedsViewModel::class.java)
    }

    override fun onCreateToolBarContent(layoutInflater: LayoutInflater): ToolBarConfig? {
        return ToolBarConfig(
            (layoutInflater.inflate(R.layout.toolbar_text, null) as TextView).apply {
                setText(R.string.best_feeds_title)
            }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_best_feeds, container, false)
    }

    /**
     * Assumes onViewCreated has run, because feedsAdapter is lateinit and is read without a guard.
     */
    override fun onDestroyView() {
        feedsAdapter.clearWeakPlayers()
        super.onDestroyView()
    }

    /**
     * The isInitialized guards cover saving before the view exists; viewModel needs no guard
     * because onCreate sets it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::feedsChipsAdapter.isInitialized) {
            outState.putSerializable(STATE_CHIPS_TYPE, feedsChipsAdapter.selectedItemType)
        }
        outState.putString(STATE_SEARCH_PERIOD, viewModel.searchPeriod.value)
        if (::feedsAdapter.isInitialized) {
            // The safe cast yields null when nothing is playing or the playing helper is not a
            // YouTubePlayerHelper.
            val currentPlayingHelper = feedsAdapter.currentPlayingHelper as? YouTubePlayerHelper
            youTubeFullscreenHelper.onSaveInstanceState(outState, currentPlayingHelper)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        feedsRecyclerView = view.findViewById(R.id.rvFeeds)
        chipsRecyclerView = view.findViewById(R.id.rvChips)
        vgEmptyState = view.findViewById(R.id.vgEmptyState)
        val popProgressWidget = view.findViewById<PopProgressWidget>(R.id.popProgressView)
        val youTubePlayerManager = YouTubePlayerManager(this,YouTubeCallback(this, youTubeFullscreenHelper))
        // The current orientation is passed once, at creation; a rotation recreates the view and
        // therefore the adapter.
        feedsAdapter = FeedsAdapter(requireContext(), youTubePlayerManager, this, resources.configuration.orientation)
        feedsRecyclerView.layoutManager = LinearLayoutManager(context)

        feedsRecyclerView.adapter = feedsAdapter
        // Gets the saved bundle so it can restore what onSaveInstanceState stored for the playing
        // player.
        youTubeFullscreenHelper.init(this, savedInstanceState)
        if (savedInstanceState != null) {
            // Falls back to "DAY" when no period was saved, before SearchPeriod.parse turns the
            // name into a period.
            val periodName =
                savedInstanceState.getString(STATE_SEARCH_PERIOD) ?: "DAY"
            viewModel.init(GetFeedsCommand.SearchPeriod.parse(periodName))
        } else {
            viewModel.init()
        }

        // Runs before setupChips, so the page observer is in place before the chips get their
        // initial selection.
        switchFeedsObserveSource()
        setupChips(savedInstanceState)

        viewModel.emptyPageLive.observe(viewLifecycleOwner) {
            vgEmptyState.isVisible = it == true
        }
        viewModel.isFeedsProgressLive.observe(viewLifecycleOwner) { isLoading ->
            popProgressWidget.setVisible(isLoading == true)
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            transition.openTaborNotify(this, it)
        }
        // Each emission adds another FeedsScroll listener, so the chips' keep-visible tracking
        // starts only after this event.
        viewModel.interestsFetchComplete.observe(viewLifecycleOwner) {
            feedsRecyclerView.addOnScrollListener(FeedsScroll())
        }
        viewModel.needScrollTopEvent.observe(viewLifecycleOwner) {
            val layoutManager = feedsRecyclerView.layoutManager as LinearLayoutManager
            layoutManager.scrollToPosition(0)
        }
        // The pair carries the likes first and the post id second, the same order onActivityResult
        // uses for updatePostLikes.
        viewModel.setLikeComplete.observe(viewLifecycleOwner) {
            feedsHelper.updatePostLikes(feedsAdapter, it?.first, it?.second)
        }
        viewModel.setDislikeComplete.observe(viewLifecycleOwner) {
            feedsHelper.updatePostLikes(feedsAdapter, it?.first, it?.second)
        }
    }

    /**
     * Reads feedsPageLive when called, so calling it after fetchWithSearchPeriod observes whatever
     * LiveData the view model exposes at that point.
     */
    private fun switchFeedsObserveSource() {
        viewModel.feedsPageLive.observe(viewLifecycleOwner) { postIds ->
            feedsAdapter.submitList(postIds)
        }
    }

    private fun setupChips(savedInstanceState: Bundle?) {
        feedsChipsAdapter = BestFeedsChipsAdapter()
        chipsRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        chipsRecyclerView.adapter = feedsChipsAdapter

        feedsChipsAdapter.prepareItems()
        // A chip click re-fetches for the chip's type and re-subscribes to the page.
        feedsChipsAdapter.setOnItemClickCallback {
            viewModel.fetchWithSearchPeriod(it.type)
            switchFeedsObserveSource()
        }

        (chipsRecyclerView.layoutParams as CoordinatorLayout.LayoutParams)
            .setBehavior(ScrollAwareChipsBehavior().also { scrollAwareChipsBehavior = it })

        // A chip type from saved state wins over viewModel.chipsType; the safe cast gives null
        // when the key is missing or holds another type.
        val savedChipsType = savedInstanceState?.getSerializable(STATE_CHIPS_TYPE) as? BestFeedsChipsType
        val chipsType = savedChipsType ?: viewModel.chipsType
        feedsChipsAdapter.setSelectedChipsType(chipsType)
    }

    override fun onUserClick(userId: Long) {
        transition.openUserFeeds(requireActivity(), userId)
    }

    override fun onPostClick(feedListData: FeedListData) {
        transition.openFeedPost(
            requireActivity(),
            REQUEST_CODE_POST,
            feedListData.post.id,
            feedListData.shortContent.content
        )
    }

    override fun onLikeClick(postId: Long) {
        viewModel.setLikeForPost(postId)
    }

    override fun onDislikeClick(postId: Long) {
        viewModel.setDislikeForPost(postId)
    }

    /**
     * Only RESULT_OK replies to REQUEST_CODE_POST that carry data are handled; a missing post id
     * reads as 0L.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == REQUEST_CODE_POST && data != null) {
            val likes = data.getParcelableExtra<FeedLikesStatus>(LIKES_OUT_EXTRA)
            val postId = data.getLongExtra("POST_ID_EXTRA", 0L)
            feedsHelper.updatePostLikes(feedsAdapter, likes, postId)
        }
    }

    override fun onItemMenu(feed: FeedListData) {
        FeedItemContextMenuDialog(this, feed).show()
    }

    /**
     * Returning false leaves the back press unconsumed, after the target fragment is sent an OK
     * result with the view model's new likes under LIKES_OUT_EXTRA.
     */
    override fun onBackPressed(): Boolean {
        (targetFragment as? ApplicationFragment)?.postOnActivityResult(targetRequestCode, Activity.RESULT_OK, Intent().putExtra(LIKES_OUT_EXTRA, viewModel.getNewMyLikes()))
        return false
    }

    override fun openYoutubeInFullscreen(helper: YouTubePlayerHelper) {
        youTubeFullscreenHelper.openFullscreenDialog(this, helper)
    }

    /**
     * Keeps the chips pinned only while the first list item is the top visible one;
     * findFirstVisibleItemPosition returns -1 for an empty list, which gives false.
     */
    private inner class FeedsScroll : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = (recyclerView.layoutManager as LinearLayoutManager?) ?: return
            val topVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            scrollAwareChipsBehavior.keepVisible(topVisiblePosition == 0)
        }
    }

    companion object {
        private const val STATE_CHIPS_TYPE = "STATE_CHIPS_TYPE"
        private const val STATE_SEARCH_PERIOD = "STATE_SEARCH_PERIOD"

        /**
         * Used both to open a post and to match its reply; LIKES_OUT_EXTRA names the likes extra
         * read in onActivityResult and written on back press.
         */
        const val REQUEST_CODE_POST = 88
        const val LIKES_OUT_EXTRA = "LIKES_OUT_EXTRA"
    }
}
