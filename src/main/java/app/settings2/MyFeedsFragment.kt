/*
 * Shows the signed-in user's own feed posts in a RecyclerView, backed by a FeedsViewModel that
 * outlives the fragment's view. The first time a view is created it sends
 * GetFeedAuthorInfoCommand. When the view is recreated it replays the items cached in the view
 * model instead. LiveData in the view model drives observers that update the adapter, empty state,
 * errors and paging. Results from the comments and edit-post screens feed removals, edits and like
 * changes back into the view model, and video playback is saved and restored through feedState.
 */
package app.settings2

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig
import app.binding.MyFeedsBinding
import feed.create.dialogs.NewAuthorDialog as BecomeAuthorDialog
import app.dialogs2.InfoDialog
import app.feeds.create.ErrorOrVisibilityObserver
import app.feeds.create.ListUpdateObserver
import app.feeds.create.SwitchClickListener
import app.feed6.FeedLikesUpdater as LikesUpdater
import app.links.LazyService
import ru.dalmenix.search2.showWithResult
import app.solrinor.PlayerHelper
import app.solrinor.YouTubePlayerManager
import app.solrinor.SolriNorController as FeedStateHelper
import im.ene.toro.helper.ToroPlayerHelper as ToroPlayable
import app.settings.FeedErrorHandler
import app.settings.FeedLoadHandler
import app.settings.ListScreen
import app.transition.TransitionManager
import app.ui.wrappers.RulesResultHandler
import deleteprofile.ItemUpdateObserver
import deleteprofile.RateResultObserver
import feeds.FeedActions
import feeds.PostActions
import feed.create.dialogs.AuthorRulesDialog
import app.feed2.FeedItemMenu as PostMenuDialog
import app.feed2.YouTubeFullscreenListener
import java.lang.ref.Reference
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity
import ru.dalmenix.search2.client.commands.GetFeedAuthorInfoCommand
import ru.dalmenix.search2.client.commands.GetFeedsCommand
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import ru.dalmenix.search2.repositories.CommandCallback
import store.ClickRouter
import ui.clicks.FeedAdapter

/**
 * The fragment is passed to FeedAdapter in all three listener roles, so row actions arrive at the
 * overrides below.
 */
class MyFeedsFragment : ApplicationFragment(), FeedActions, PostActions, FeedAdapter.FeedAdapterListener {
    private val transition: TransitionManager by LazyService(TransitionManager::class.java)
    /**
     * Assigned in onViewCreated, so code that can run before a view exists must check
     * isInitialized first.
     */
    internal lateinit var adapter: FeedAdapter

    // The binding is released when the view lifecycle is destroyed
    internal inner class ViewBindingLazy : Lazy<MyFeedsBinding?> {
        /**
         * Cached binding for the current view; ViewBindingObserver sets it back to null when that
         * view is destroyed, so the next access binds the new view.
         */
        internal var binding: MyFeedsBinding? = null
        override val value: MyFeedsBinding?
            get() {
                // Throws IllegalArgumentException when accessed with no view, for example before
                // onCreateView returns.
                require(view != null) { "viewBinding on null view" }
                if (binding == null) {
                    // The observer is added once per binding, on the current view's lifecycle, so
                    // each new view gets its own cleanup.
                    viewLifecycleOwner.lifecycle.addObserver(ViewBindingObserver(this@MyFeedsFragment, this))
                    binding = MyFeedsBinding.bind(requireView())
                }
                return binding
            }

        override fun isInitialized(): Boolean = binding != null
    }

    private val viewBinding = ViewBindingLazy()
    /**
     * The delegate yields a nullable type, so callers unwrap it with requireNotNull or !!.
     */
    val binding by viewBinding
    /**
     * Store, factory and extras all come from this fragment, so the view model is scoped to the
     * fragment rather than the activity.
     */
    private val ownerLazy = lazy(LazyThreadSafetyMode.NONE) { this }
    private val viewModelLazy = createViewModelLazy(
        FeedsViewModel::class,
        storeProducer = { ownerLazy.value.viewModelStore },
        factoryProducer = { ownerLazy.value.defaultViewModelProviderFactory },
        extrasProducer = { ownerLazy.value.defaultViewModelCreationExtras }
    )
    val viewModel: FeedsViewModel by viewModelLazy
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so that dialog results delivered after recreation still reach
        // this fragment.
        setFragmentResultListener("RULES_REQUEST_KEY", RulesResultHandler(this))
        setFragmentResultListener("BECOME_AUTHOR_REQUEST_KEY") { _, bundle ->
            if (bundle.getBoolean("extra.OPEN_CREATE_POST", false) && isAdded) {
                AuthorRulesDialog().showWithResult(parentFragmentManager, null, "RULES_REQUEST_KEY")
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Only inflates the layout; the binding is created lazily on first access in
        // onViewCreated.
        return inflater.inflate(R.layout.fragment_my_feeds, container, false)
    }

    override fun onDestroyView() {
        adapter.playerViews.clear()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // State can be saved before onViewCreated has created the adapter, so the player scan is
        // skipped in that case.
        if (::adapter.isInitialized) {
            //достаем текущее воспроизведение из адаптера
            var playing: ToroPlayable? = null
            // References may already be cleared, so a player counts only if it is still reachable
            // and playing; the first such player wins.
            for (item in adapter.playerViews) {
                val reference: Reference<ToroPlayable> = item.first
                val player = reference.get()
                if (player != null && player.isPlaying()) {
                    playing = reference.get()
                    break
                }
            }
            // A playing item that is not a PlayerHelper is saved as null.
            val playable = playing as? PlayerHelper
            //Сохраняем данные для текущего входа в список (на момент сохранения состояния)
            feedState.saveState(outState, playable)
        }
    }

    /**
     * Shared by the fullscreen listener, restorePlayer, saveState and attachListener, so all of
     * them see the same player state.
     */
    private val feedState = FeedStateHelper()
    internal val likesUpdater = LikesUpdater()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binder = YouTubePlayerManager(this, YouTubeFullscreenListener(this, feedState))
        val ctx: Context = requireContext()
        // The current orientation is fixed at construction, which is why a new adapter is built
        // for every new view.
        adapter = FeedAdapter(ctx, binder, this, this, this, resources.configuration.orientation)
        val container = requireNotNull(binding).rvMyFeeds
        container.layoutManager = LinearLayoutManager(ctx)
        container.adapter = adapter
        // Lets the RecyclerView run its own draw pass instead of being skipped as a non-drawing
        // view.
        binding!!.rvMyFeeds.setWillNotDraw(false)
        feedState.restorePlayer(this, savedInstanceState)
        val viewModel = viewModel
        viewModel.screenState.observeForever(viewModel.screenStateObserver)
        // isDeliveredOnce, stored in the view model, separates a recreated view from the first
        // one.
        if (viewModel.isDeliveredOnce) {
            // postValue delivers on the main thread after this method returns, so
            // FeedsLoadObserver, registered below, refills the new adapter with the full cached
            // list.
            viewModel.newItems.postValue(viewModel.items)
            viewModel.canLoadMore.value = viewModel.canLoadMore.value
            // The list is empty for display purposes when it holds no FeedListData, for example
            // only a LoadingItem.
            viewModel.emptyState.value = viewModel.items.none { it is FeedListData }
        } else {
            viewModel.isDeliveredOnce = true
            // The loading flag is set before the request so that a scroll cannot start a page load
            // while author info is pending.
            viewModel.isPageLoading = true
            val feedRepository = viewModel.feedRepository
            val command = GetFeedAuthorInfoCommand(viewModel.authorizationRepository.userId)
            feedRepository.client.request(feedRepository, command,
                CommandCallback(AuthorInfoCallback(viewModel), command))
        }
        // Observers bound to viewLifecycleOwner are removed automatically when this view is
        // destroyed.
        viewModel.newItems.observe(viewLifecycleOwner, FeedsLoadObserver(this))
        viewModel.removedItem.observe(viewLifecycleOwner, RateResultObserver(this, 1))
        viewModel.updatedItem.observe(viewLifecycleOwner, ItemUpdateObserver(this, 1))
        viewModel.emptyState.observe(viewLifecycleOwner, FeedsStateObserver(this))
        viewModel.screenState.observe(viewLifecycleOwner, ErrorOrVisibilityObserver(1, this))
        viewModel.error.observe(viewLifecycleOwner, ListScreen(1, this))
        viewModel.feedErrorEvent.observe(viewLifecycleOwner, FeedErrorHandler(this, 1))
        viewModel.feedLoadEvent.observe(viewLifecycleOwner, FeedLoadHandler(2, this))
        viewModel.canLoadMore.observe(viewLifecycleOwner, ListUpdateObserver(1, this))
        binding!!.fabCreatePost.setOnClickListener(OnClickShowHandler(this))
        binding!!.bwCreatePost.setOnClickListener(SwitchClickListener(3, this))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled, and a null data Intent is ignored through let.
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE_FEED_COMMENTS_RESULT) {
                data?.let {
                    // A missing post id defaults to 0. The like status is applied to matching
                    // adapter items before the delete and edit flags are checked.
                    val likes: FeedLikesStatus? = it.getParcelableExtra("LIKES_OUT_EXTRA")
                    val postId = it.getLongExtra("POST_ID_EXTRA", 0L)
                    likesUpdater.updateLikesInItems(adapter, likes, postId)
                    if (it.getBooleanExtra("IS_DELETED_OUT_EXTRA", false)) {
                        // indexOfPost gives -1 when the post is no longer listed, so nothing is
                        // removed. Otherwise the item is removed from the list and its index is
                        // posted for the adapter, in the same way as in PostDeleteCallback.
                        val index = viewModel.indexOfPost(postId)
                        if (index > -1) {
                            viewModel.items.removeAt(index)
                            viewModel.removedItem.postValue(index)
                            viewModel.onItemsChanged()
                        }
                    }
                    if (it.getBooleanExtra("IS_EDITED_OUT_EXTRA", false)) {
                        // The edited post is reloaded from the repository, and PostEditedCallback
                        // matches it by postId.
                        viewModel.feedRepository.loadPost(postId, null, PostEditedCallback(viewModel, postId))
                    }
                }
            } else if (requestCode == 22) {
                // For this request code the list is rebuilt from scratch. Both adapter and view
                // model items are cleared, author info is requested as on first load, and then the
                // comments screen opens for the returned post id, which is -1 if absent.
                data?.let {
                    adapter.items.clear()
                    adapter.notifyDataSetChanged()
                    viewModel.items.clear()
                    viewModel.isPageLoading = true
                    val feedRepository = viewModel.feedRepository
                    val command = GetFeedAuthorInfoCommand(viewModel.authorizationRepository.userId)
                    feedRepository.client.request(feedRepository, command,
                        CommandCallback(AuthorInfoCallback(viewModel), command))
                    val postId = it.getLongExtra("extra.POST_ID_EXTRA", -1L)
                    transition.openPostCommentsForResult(requireActivity(), CODE_FEED_COMMENTS_RESULT,
                        postId, null)
                }
            } else if (requestCode == 33) {
                // result of EditPostActivity
                data?.let {
                    // Handles the result of openEditPost. Deletion and edits are treated as in the
                    // comments branch, but likes are not updated.
                    val postId = it.getLongExtra("extra.POST_ID_EXTRA", 0L)
                    if (it.getBooleanExtra("IS_DELETED_OUT_EXTRA", false)) {
                        val index = viewModel.indexOfPost(postId)
                        if (index > -1) {
                            viewModel.items.removeAt(index)
                            viewModel.removedItem.postValue(index)
                            viewModel.onItemsChanged()
                        }
                    }
                    if (it.getBooleanExtra("IS_EDITED_OUT_EXTRA", false)) {
                        viewModel.feedRepository.loadPost(postId, null, PostEditedCallback(viewModel, postId))
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Used by shareFeed and by the rebuild branch, so their results come back to the comments
         * branch of onActivityResult.
         */
        private const val CODE_FEED_COMMENTS_RESULT: Int = 11
    }

    override fun createToolBarConfig(inflater: LayoutInflater): ToolBarConfig {
        // Inflated with a null root, so the width is forced to the full screen width through
        // minimumWidth.
        val toolbarView = inflater.inflate(R.layout.toolbar_feeds, null) as ViewGroup
        toolbarView.minimumWidth = resources.displayMetrics.widthPixels
        val popupMenuAnchor = toolbarView.findViewById<View>(R.id.popupMenuAnchor)
        val title = toolbarView.findViewById<TextView>(R.id.tvTitle)
        title.setText(R.string.my_feeds_title)
        val layoutTitle = toolbarView.findViewById<ViewGroup>(R.id.vgTitle)
        layoutTitle.setOnClickListener(ClickRouter(1, this, popupMenuAnchor))
        return ToolBarConfig(toolbarView)
    }

    override fun attachListener(listener: PlayerHelper?) {
        feedState.openPlayer(this, listener)
    }

    override fun requestBecomeAuthor() {
        BecomeAuthorDialog().showWithResult(parentFragmentManager, null, "BECOME_AUTHOR_REQUEST_KEY")
    }

    override fun showInfoDialog() {
        // parentFragmentManager throws when the fragment is not attached, hence the isAdded check.
        if (isAdded) {
            InfoDialog().show(parentFragmentManager, null)
        }
    }

    override fun openEditPost(post: FeedListData) {
        val id = post.post.id
        val intent = Intent(context, EditPostActivity::class.java)
        intent.putExtra("extra.POST_ID_EXTRA", id)
        // This request code is matched by the edit-post branch of onActivityResult.
        startActivityForResult(intent, 33)
    }

    override fun removeLike(id: Long) {
       viewModel.feedRepository.dislikePost(id, UnlikeCallback(viewModel))
    }

    override fun likePost(id: Long) {
        viewModel.feedRepository.likePost(id, LikeCallback(viewModel))
    }

    override fun onDeleteRequested(postId: Long, authorPost: Boolean) {
        // Posts that are not the author's are deleted at once; for the author's own posts a
        // confirmation dialog comes first, and LoadCallTask receives the postId.
        if (!authorPost) {
            viewModel.feedRepository.deletePost(postId, PostDeleteCallback(viewModel, postId))
        } else {
            transition.showQuestionDialog(requireContext(), R.drawable.pic_attention, null,
                getString(R.string.feeds_post_delete_query), LoadCallTask(this, postId))
        }

    }

    override fun openPost(postId: Long) {
        transition.openProfilePhotos(requireActivity(), postId, true)
    }

    override fun openFeed(feed: FeedListData) {
        PostMenuDialog(this, feed).show2()
    }

    override fun shareFeed(feedListData: FeedListData) {
        // Opens the comments screen with the post id and its short content; the result returns
        // under CODE_FEED_COMMENTS_RESULT.
        transition.openPostCommentsForResult(requireActivity(), CODE_FEED_COMMENTS_RESULT, feedListData.post.id,
            feedListData.shortContent.content)
    }

    // Loads the next page once the list is scrolled to its last item
    inner class LoadMoreListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // A page is requested only when scrolling stops, no load is running, and the last
            // adapter position is visible. For example, with 21 items and position 20 visible,
            // page goes from 0 to 1 and FeedPageCallback(1) later clears isPageLoading.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!viewModel.isPageLoading) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    if (layoutManager.findLastVisibleItemPosition() == recyclerView.adapter!!.itemCount - 1) {
                        val viewModel = viewModel
                        val page = viewModel.page + 1
                        // The page number is stored before the request so that the callback and
                        // later scrolls see the new value.
                        viewModel.page = page
                        viewModel.isPageLoading = true
                        viewModel.feedRepository.loadFeeds(page, GetFeedsCommand.SearchType.SELF, null, null, null,
                            FeedPageCallback(page, viewModel))
                    }
                }
            }
        }
    }

}
