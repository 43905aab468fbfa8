package feeds

import ads.NativeAdsRepository
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.ApplicationFragment
import app.fragment.ToolBarAction
import app.fragment.ToolBarConfig
import chips.ChipAdapter
import chips.ChipDetails
import chips.ChipItem
import im.ene.toro.widget.Container
import app.links.LazyService
import likes.LikesEntry
import likes.LikesUpdater
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.feeds.settings.FeedsSettingsActivity
import ru.dalmenix.search2.activities.feeds.utils.ScrollAwareChipsBehavior
import ru.dalmenix.search2.client.commands.GetFeedsCommand
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import ru.dalmenix.search2.widgets.PopProgressWidget
import ru.dalmenix.search2.widgets.SwipeRefreshWidget
import app.transition.TransitionManager
import app.solrinor.PlayerHelper
import app.solrinor.YouTubePlayerManager
import app.solrinor.SolriNorController
import app.feed2.YouTubeFullscreenListener

/**
 * Hosts the feed screen: a row of chips, a swipe-to-refresh list of feeds in a Container, and a
 * custom toolbar. FeedListController supplies LiveData, which the fragment observes to update the
 * list, progress, errors and likes. Results from the settings and comments screens come back
 * through onActivityResult, which either reloads feeds or updates likes in feedsAdapter. The
 * YouTube fullscreen helper lives as long as the fragment, not its view. It saves and restores the
 * player across state saves.
 */
class FeedsFragment : ApplicationFragment(), FeedActions {
    val transition by LazyService(TransitionManager::class.java)

    private val ads by LazyService(NativeAdsRepository::class.java)

    /**
     * Обновляет лайки
     */
    val likesUpdater: LikesUpdater = LikesUpdater()

    /**
     * Assigned in onViewCreated before ScrollListener is added, so the listener can read it.
     */
    lateinit var scrollAwareChipsBehavior: ScrollAwareChipsBehavior

    private lateinit var chipsRecyclerView: androidx.recyclerview.widget.RecyclerView
    lateinit var feedsRecyclerView: Container
    lateinit var srlFeeds: SwipeRefreshWidget
    lateinit var feedsAdapter: FeedsAdapter

    /**
     * Scoped to this fragment, so loaded state such as isLoaded survives view recreation.
     */
    private val viewModel: FeedListController by viewModels()

    // YouTube fullscreen helper
    private val youTubeFullscreenHelper: SolriNorController

    /**
     * Created at construction because onSaveInstanceState, onViewCreated and
     * attachFullscreenPlayer all use it, whether or not the view exists.
     */
    init {
        youTubeFullscreenHelper = SolriNorController()
    }

    override fun openFeed(feed: FeedListData) {
        PostMenuDialog(this, feed).show()
    }

    override fun createToolBarConfig(inflater: LayoutInflater): ToolBarConfig {
        val content = inflater.inflate(R.layout.toolbar_feeds, null) as ViewGroup
        // Forces the toolbar content to at least the full screen width.
        content.minimumWidth = resources.displayMetrics.widthPixels
        val menuAnchor = content.findViewById<View>(R.id.popupMenuAnchor)

        val vgTitle = content.findViewById<ViewGroup>(R.id.vgTitle)
        val tvTitle = content.findViewById<TextView>(R.id.tvTitle)
        tvTitle.setText(R.string.feeds_title)

        vgTitle.setOnClickListener(FeedToolbarClickListener(this, menuAnchor))
        return ToolBarConfig(
                content,
                listOf(
                        ToolBarAction(
                                R.drawable.icn_sm_settings_white,
                                {
                                    // Both toolbar actions start the same settings screen with the
                                    // same request code, so onActivityResult handles them alike.
                                    startActivityForResult(Intent(context, FeedsSettingsActivity::class.java), REQUEST_SELECT_FEED_SETTINGS)
                                },
                        ),
                        ToolBarAction(
                                R.drawable.icn_sm_filter,
                                {
                                    startActivityForResult(Intent(context, FeedsSettingsActivity::class.java), REQUEST_SELECT_FEED_SETTINGS)
                                },
                                id = R.id.menu_item_post_themes,
                        ),
                )
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_OPEN_GALLERY_POST_COMMENTS -> {
                    // With no result data, the method returns at once.
                    val commentsInputData = data ?: return
                    // Applies each returned likes entry to the adapter, in list order.
                    val entries = commentsInputData.getParcelableArrayListExtra<LikesEntry>(LIKES_OUT_EXTRA)
                    if (entries != null) {
                        var i = 0
                        val size = entries.size
                        while (i < size) {
                            val entry = entries[i]
                            likesUpdater.updateLikes(feedsAdapter, entry.status, entry.postId)
                            i++
                        }
                    }
                }
                REQUEST_OPEN_POST_COMMENTS -> {
                    val postCommentsInputData = data ?: return
                    val status = postCommentsInputData.getParcelableExtra<FeedLikesStatus>(LIKES_OUT_EXTRA)
                    // A result with no post id falls back to 0L.
                    val postId = postCommentsInputData.getLongExtra(POST_ID_EXTRA, 0L)
                    likesUpdater.updateLikes(feedsAdapter, status, postId)
                }
                REQUEST_SELECT_FEED_SETTINGS -> {
                    viewModel.apply {
                        // обновление ленты при изменении настроек
                        feedRepository.getFeeds(0, GetFeedsCommand.SearchType.ALL, null, null, null, FeedsLoadCallback(this))
                        shouldRefreshList = true
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_feeds, container, false)
    }

    override fun onDestroyView() {
        // Drops the adapter's holder references when the view goes away. The adapter itself is
        // replaced in the next onViewCreated.
        feedsAdapter.holders.clear()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This can run before onViewCreated has built the adapter. In that case nothing is saved,
        // and only a playable that is a PlayerHelper is passed to the helper.
        val feedAction: PlayerHelper?
        feedAction = if (::feedsAdapter.isInitialized) {
            feedsAdapter.currentPlayable() as? PlayerHelper
        } else {
            return
        }
        // Receives null when the current playable is not a PlayerHelper.
        youTubeFullscreenHelper.saveState(outState, feedAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        chipsRecyclerView = view.findViewById(R.id.rvChips)
        feedsRecyclerView = view.findViewById(R.id.rvFeeds)
        srlFeeds = view.findViewById(R.id.srlFeeds)
        val popProgressView = view.findViewById<PopProgressWidget>(R.id.popProgressView)
        // The adapter starts with no items and a no-op click handler, so it can be attached before
        // the real data is ready.
        val chipAdapter = ChipAdapter().apply {
            items = emptyList()
            onChipClick = { }
        }
        chipsRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@FeedsFragment.context, RecyclerView.HORIZONTAL, false)
            this.adapter = chipAdapter
        }
        // One ChipItem for each ChipDetails constant, in declaration order. The change is then
        // signalled explicitly, because the adapter is already attached.
        chipAdapter.items = enumValues<ChipDetails>().map { ChipItem(it.chipIds, it) }
        chipAdapter.notifyDataSetChanged()
        chipAdapter.onChipClick = {
            viewModel.selectChip(it)
        }

        // setup chips behaviour
        (chipsRecyclerView.layoutParams as CoordinatorLayout.LayoutParams).apply {
            // The behavior is installed on the chips' layout params and also kept in the field, so
            // ScrollListener can toggle it.
            this@FeedsFragment.scrollAwareChipsBehavior = ScrollAwareChipsBehavior().also { behavior = it }
        }
        // Swipe to refresh
        srlFeeds.setProgressViewOffset(68)
        srlFeeds.setOnRefreshListener(FeedRefreshListener(this))
        // Recycler
        feedsRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val holder = YouTubeFullscreenListener(this, youTubeFullscreenHelper)
        val feedListBinder = YouTubePlayerManager(this, holder)
        // The adapter takes the orientation of the current configuration.
        feedsAdapter = FeedsAdapter(requireContext(), feedListBinder, this, resources.configuration.orientation, null)
        feedsRecyclerView.adapter = feedsAdapter
        // Called after the adapter is attached. savedInstanceState is null on first creation.
        youTubeFullscreenHelper.restorePlayer(this, savedInstanceState)

        viewModel.apply {
            // observeForever keeps these two observers registered without regard to
            // viewLifecycleOwner, unlike the observe calls below.
            progress.observeForever(progressObserver)
            feeds.observeForever(feedsObserver)
            // если еще не обновились ленты
            if (!isLoaded) {
                feedRepository.getFeeds(0, GetFeedsCommand.SearchType.ALL, null, null, null, FeedsLoadCallback(this))
            }
        }
        // These observers are bound to viewLifecycleOwner and are removed when the view is
        // destroyed.
        viewModel.feeds.observe(viewLifecycleOwner, ListUpdateObserver(this, 0))
        feedsRecyclerView.addOnScrollListener(ScrollListener())
        viewModel.progress.observe(viewLifecycleOwner, PopProgressOrCountryObserver(0, popProgressView))
        viewModel.error.observe(viewLifecycleOwner, RegistrationErrorObserver(this, 0))
        viewModel.likes.observe(viewLifecycleOwner, LikesOrGenderObserver(this, 0))
        viewModel.likesStatus.observe(viewLifecycleOwner, LikesStatusObserver(this))
        viewModel.scrollToTop.observe(viewLifecycleOwner, ScrollToTopObserver(this))
        viewModel.chips.observe(viewLifecycleOwner, ChipsObserver(this))

        // открываем экран настроек ленты при первом запуске приложения
        if (!viewModel.feedRepository.storage.isSettingsShown(viewModel.authRepository.currentUserId())) {
            viewModel.feedRepository.storage.setSettingsShown(viewModel.authRepository.currentUserId())
            startActivityForResult(Intent(context, FeedsSettingsActivity::class.java), REQUEST_SELECT_FEED_SETTINGS)
        }
        // Starts loading native ads for the feed placement ahead of display.
        ads.preload(NativeAdsRepository.AdPlacement.Feed)
    }

    /**
     * Hides the chips while the first visible item is position 0. An empty list reports -1, so the
     * chips stay shown.
     */
    inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager? ?: return
            scrollAwareChipsBehavior.hidden = layoutManager.findFirstVisibleItemPosition() == 0
        }
    }

    override fun openPost(feedListData: FeedListData) {
        // The comments screen is opened for result, so any likes changed there are applied in
        // onActivityResult.
        transition.openPostCommentsForResult(requireActivity(), REQUEST_OPEN_POST_COMMENTS, feedListData.post.id, feedListData.shortContent.content)
    }

    override fun openProfile(userId: Long) {
        transition.openUserList(requireActivity(), userId)
    }

    override fun subscribeLikes(id: Long) {
        viewModel.apply {
            // The callback wraps the view model, which receives the outcome of the subscribe call.
            feedRepository.subscribeLikes(id, SubscribeLikesCallback(this))
        }
    }

    /**
     * The player may be null and is passed on unchanged.
     */
    override fun attachFullscreenPlayer(player: PlayerHelper?) {
        youTubeFullscreenHelper.openPlayer(this, player)
    }

    override fun unsubscribeLikes(id: Long) {
        viewModel.apply {
            feedRepository.unsubscribeLikes(id, UnsubscribeLikesCallback(this))
        }
    }

    companion object {
        /**
         * Extra keys shared with the screens that return likes results.
         */
        const val LIKES_OUT_EXTRA = "LIKES_OUT_EXTRA"
        const val POST_ID_EXTRA = "POST_ID_EXTRA"
        /**
         * Each request code is distinct, so onActivityResult can route each result.
         */
        const val REQUEST_SELECT_FEED_SETTINGS = 99
        const val REQUEST_OPEN_POST_COMMENTS = 88
        const val REQUEST_OPEN_GALLERY_POST_COMMENTS = 77
    }
}
