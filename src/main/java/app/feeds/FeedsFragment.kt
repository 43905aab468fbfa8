/*
 * Shows a list of feed posts filtered by a period chosen from a horizontal chip row, fed by
 * FeedViewModel LiveData streams that are observed for the lifetime of the view. onViewCreated
 * finds the views, builds the FeedAdapter around a YouTube player manager, restores the player and
 * the period from saved state, then subscribes to the view model. setupChips must run after
 * observeFeeds, because picking a chip removes that observer and adds it again. Like changes
 * arrive from the comments screen through onActivityResult or from view-model events, and each is
 * applied to the adapter through likesHelper.
 */
package app.feeds

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.solrinor.SolriNorController
import app.solrinor.PlayerHelper
import app.solrinor.YouTubePlayerManager
import app.delegates.ServiceDelegate
import app.feed2.FeedAdapter
import app.feed2.FeedItemListener
import app.feed2.FeedItemMenu
import app.feed2.YouTubeFullscreenListener
import app.feed6.FeedLikesUpdater
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import app.services.ScreenNavigator
import im.ene.toro.widget.Container
import resources.R
import ru.dalmenix.search2.activities.feeds.utils.ScrollAwareChipsBehavior
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetFeedsCommand
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import ru.dalmenix.search2.widgets.PopProgressWidget

@StabilityInferred(parameters = 0)
class FeedsFragment : ApplicationFragment(), FeedItemListener {
    private lateinit var feedsRecyclerView: Container
    private lateinit var chipsRecyclerView: RecyclerView
    /**
     * Assigned in onViewCreated, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vgEmptyState: View

    private lateinit var feedsChipsAdapter: PeriodAdapter
    private lateinit var feedsAdapter: FeedAdapter
    private lateinit var viewModel: FeedViewModel

    private lateinit var scrollAwareChipsBehavior: ScrollAwareChipsBehavior

    /**
     * Shared by onActivityResult and the like and dislike observers, and each of them patches
     * likes in feedsAdapter.
     */
    private val likesHelper = FeedLikesUpdater()
    /**
     * Shared by the fullscreen listener, onShowHelper and the save and restore steps, so player
     * state survives recreation.
     */
    private val mediaStateHolder = SolriNorController()

    private val transition by ServiceDelegate(ScreenNavigator::class.java)

    /**
     * Precondition: viewModel is set and observeFeeds has already attached its observer, since
     * chip selection replaces that observer.
     */
    private fun setupChips(savedInstanceState: Bundle?) {
        feedsChipsAdapter = PeriodAdapter()

        chipsRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        chipsRecyclerView.adapter = feedsChipsAdapter

        feedsChipsAdapter.loadItems()

        // Removing every feeds observer owned by viewLifecycleOwner before re-observing keeps
        // exactly one observer attached, so each list is submitted once per emission.
        feedsChipsAdapter.onItemSelected = { chip ->
            viewModel.feeds.removeObservers(viewLifecycleOwner)
            viewModel.setPeriod(chip.type)
            observeFeeds()
        }

        scrollAwareChipsBehavior = ScrollAwareChipsBehavior()

        (chipsRecyclerView.layoutParams as CoordinatorLayout.LayoutParams).behavior = scrollAwareChipsBehavior

        // The saved value is used only if it casts to PeriodType, so a missing key or another type
        // falls back to viewModel.period.
        val selected = if (savedInstanceState != null) {
            savedInstanceState.getSerializable(STATE_CHIPS_TYPE) as? PeriodType ?: viewModel.period
        } else {
            viewModel.period
        }

        feedsChipsAdapter.setSelectedItemType(selected)
    }

    /**
     * Each emission replaces the adapter's whole list through submitList, and calling this twice
     * without removing observers submits every list twice.
     */
    private fun observeFeeds() {
        viewModel.feeds.observe(viewLifecycleOwner, Observer {
            feedsAdapter.submitList(it)
        })
    }

    override fun onFeedClick(feed: FeedListData) {
        FeedItemMenu(this, feed).show2()
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Code 88 matches the request code passed to openPostCommentsForResult in onFeedLongClick. Results
        // carrying any other code, a non-OK result or no data are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 88 && data != null) {
            // status is null when the extra is absent and id falls back to 0, and both are passed
            // on unchecked.
            val status = data.getParcelableExtra<FeedLikesStatus>("LIKES_OUT_EXTRA")
            val id = data.getLongExtra("POST_ID_EXTRA", 0)

            likesHelper.updateLikesInList(feedsAdapter, status, id)
        }
    }

    /**
     * Sends the view model's accumulated likes to the target fragment under the same
     * "LIKES_OUT_EXTRA" key that onActivityResult reads, and nothing is sent when targetFragment
     * is null or not an ApplicationFragment.
     */
    override fun handleBackPressed(): Boolean {
        (targetFragment as? ApplicationFragment)?.deliverActivityResult(
            targetRequestCode, Activity.RESULT_OK,
            Intent().putExtra("LIKES_OUT_EXTRA", viewModel.feedLikes)
        )

        return false
    }

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        // With a null root the inflated TextView carries no layout params from a parent, so
        // ToolbarConfig receives a bare view.
        val textView = layoutInflater.inflate(
            R.layout.destination_toolbar_menu_item,
            null
        ) as TextView
        textView.setText(R.string.feeds_fragment__toolbar_text)
        return ToolbarConfig(textView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the fragment rather than its view, so the view model and its LiveData outlive
        // onDestroyView, and it is ready before onViewCreated runs.
        viewModel = ViewModelProvider(this).get(FeedViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_feeds, container, false)

    override fun onDestroyView() {
        // Players are cleared before super so they are released while the adapter's views still
        // exist.
        feedsAdapter.clearPlayers()

        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Both isInitialized checks cover state being saved when onViewCreated never ran, which
        // leaves these adapters unset.
        if (::feedsChipsAdapter.isInitialized) outState.putSerializable(
            STATE_CHIPS_TYPE,
            feedsChipsAdapter.selectedItemType
        )

        // A null value is stored as null, and on restore it turns into a parse of "DAY".
        outState.putString(STATE_SEARCH_PERIOD, viewModel.searchPeriod.value)

        // If the playing player is not a PlayerHelper, the cast yields null and that null is what
        // gets saved.
        if (::feedsAdapter.isInitialized) mediaStateHolder.saveState(outState, feedsAdapter.findPlayingPlayer() as? PlayerHelper)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        feedsRecyclerView = view.findViewById(R.id.feeds_fragment__rv_content)
        chipsRecyclerView = view.findViewById(R.id.feeds_fragment__rv_chip_items)

        vgEmptyState = view.findViewById(R.id.feeds_fragment__empty)

        val widget = view.findViewById<PopProgressWidget>(R.id.toolbar_progress)

        val fullscreenListener = YouTubeFullscreenListener(this, mediaStateHolder)
        val playerManager = YouTubePlayerManager(this, fullscreenListener)

        val ctx = requireContext()
        val resources = resources
        // The orientation is read once here and passed to the adapter, so the adapter is rebuilt
        // whenever the view is recreated.
        val currentOrientation = resources.configuration.orientation
        feedsAdapter = FeedAdapter(ctx, playerManager, this, currentOrientation)

        feedsRecyclerView.layoutManager = LinearLayoutManager(context)
        feedsRecyclerView.adapter = feedsAdapter

        mediaStateHolder.restorePlayer(this, savedInstanceState)

        // A restore calls changePeriod with the saved period, while a fresh start calls loadFeeds,
        // so only one load path runs.
        if (savedInstanceState != null) {
            val periodName = savedInstanceState.getString(STATE_SEARCH_PERIOD)
            val searchPeriod = GetFeedsCommand.SearchPeriod.parse(periodName ?: "DAY")

            viewModel.changePeriod(searchPeriod)
        } else {
            viewModel.loadFeeds()
        }

        observeFeeds()

        setupChips(savedInstanceState)

        // A true value shows vgEmptyState, while false or null hides it.
        viewModel.progress.observe(viewLifecycleOwner, Observer {
            vgEmptyState.visibility = if (it == true) View.VISIBLE else View.GONE
        })

        viewModel.connectionState.observe(viewLifecycleOwner, Observer {
            widget.setVisible(it == true)
        })

        viewModel.errors.observe(viewLifecycleOwner, Observer<TaborError?> {
            transition.showFragmentErrorAlt(this, it)
        })

        // Each refresh event adds one more FeedsScrollListener, and listeners added earlier stay
        // registered.
        viewModel.refreshEvents.observe(viewLifecycleOwner, Observer<Void> {
            feedsRecyclerView.addOnScrollListener(FeedsScrollListener())
        })

        viewModel.scrollEvents.observe(viewLifecycleOwner, Observer<Void> {
            (feedsRecyclerView.layoutManager as LinearLayoutManager).scrollToPosition(0)
        })

        viewModel.dislikeEvents.observe(viewLifecycleOwner, Observer<kotlin.Pair<FeedLikesStatus?, Long?>> {
            // Either half of the pair may be null, and both are forwarded unchanged to the same
            // updater used by onActivityResult.
            likesHelper.updateLikesInList(feedsAdapter, it?.first, it?.second)
        })

        viewModel.likeEvents.observe(viewLifecycleOwner, Observer<kotlin.Pair<FeedLikesStatus?, Long?>> {
            likesHelper.updateLikesInList(feedsAdapter, it?.first, it?.second)
        })
    }

    override fun onUserClick(userId: Long) {
        transition.openProfileInterests(requireActivity(), userId)
    }

    override fun onShowHelper(helper: PlayerHelper) {
        mediaStateHolder.openPlayer(this, helper)
    }

    override fun onFeedLongClick(feedListData: FeedListData) {
        // Request code 88 is the one onActivityResult checks, and requireActivity throws if the
        // fragment is detached.
        transition.openPostCommentsForResult(
            requireActivity(),
            88,
            feedListData.post.id,
            feedListData.shortContent.content
        )
    }

    override fun onPostLike(postId: Long) {
        viewModel.likeFeed(postId)
    }

    override fun onPostComment(postId: Long) {
        viewModel.unlikeFeed(postId)
    }

    private inner class FeedsScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // The call returns early when there is no layout manager, while a manager of another
            // type throws ClassCastException.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager? ?: return

            // Tells the chips behavior whether the list is scrolled to its top
            scrollAwareChipsBehavior.setScrolledToTop(layoutManager.findFirstVisibleItemPosition() == 0)
        }
    }

    companion object {

        /**
         * Both keys are written in onSaveInstanceState and read back in onViewCreated and
         * setupChips.
         */
        private const val STATE_CHIPS_TYPE = "STATE_CHIPS_TYPE"
        private const val STATE_SEARCH_PERIOD = "STATE_SEARCH_PERIOD"
    }
}
