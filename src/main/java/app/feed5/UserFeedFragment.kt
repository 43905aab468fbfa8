/*
 * Shows one user's feed of posts in a RecyclerView, with a toolbar action that toggles a favorite
 * state. FeedViewModel publishes items, errors, messages, like results and paging flags as
 * LiveData; onViewCreated observes each stream and routes it into the FeedAdapter or the UI.
 * Adapter clicks come back through the listener callbacks, which call the view model or the
 * ScreenNavigator. Like counts are patched in place from view model results and from the post
 * preview's activity result. Player state for the embedded video helper is kept across recreation
 * by SolriNorController.
 */
package app.feed5

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.solrinor.SolriNorController
import app.solrinor.PlayerHelper
import app.solrinor.YouTubePlayerManager
import app.delegates.ServiceDelegate
import app.feed.ui.FeedAdapter
import app.feed2.FeedItemListener
import app.feed2.FeedItemMenu
import app.feed2.YouTubeFullscreenListener
import app.feed6.FeedLikesUpdater
import app.fragment.ApplicationFragment
import app.fragment.ToolbarAction
import app.fragment.ToolbarConfig
import app.paging.FragmentOwnerProvider
import app.paging.ViewModelFactories
import app.paging.ViewModelStoreProducer
import app.services.ScreenNavigator
import ru.dalmenix.search.databinding.FragmentUserFeedsBinding
import ru.dalmenix.search2.common.viewBinding
import resources.LayoutRes2
import resources.ResourceIds
import resources.ResourceIds3
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus

class UserFeedFragment() : ApplicationFragment(), FeedItemListener, FeedAdapter.OnUserClickListener {
    private val transition: ScreenNavigator by ServiceDelegate(ScreenNavigator::class.java)
    private lateinit var adapter: FeedAdapter

    private val likesUpdater = FeedLikesUpdater()

    private val binding by viewBinding<FragmentUserFeedsBinding>()

    /**
     * The factory reads userId lazily, so the fragment arguments must already be set when
     * viewModel is first touched, which first happens in onViewCreated.
     */
    private val viewModel: FeedViewModel by createViewModelLazy(
            FeedViewModel::class,
            ViewModelStoreProducer(FragmentOwnerProvider(this)),
            factoryProducer = {
                ViewModelFactories.create {
                    FeedViewModel(userId)
                }
            }
    )

    /**
     * Holds the player helper state that onSaveInstanceState writes and onViewCreated restores.
     */
    private val helperState = SolriNorController()

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        val contentView = layoutInflater.inflate(LayoutRes2.toolbarTitle, null) as TextView
        contentView.setText(ResourceIds3.userFeedsTitle)
        return ToolbarConfig(contentView, createActions())
    }

    private val unselectedColor = ResourceIds.toolbarIconDefault

    private val selectedColor = ResourceIds.toolbarIconSelected

    /**
     * createActions reads this value whenever a toolbar config is built, so a change only shows
     * once the config is built again.
     */
    private var currentColor = unselectedColor

    private val userId by lazy {
        // A missing arguments bundle or a missing key both give 0.
        arguments?.getLong("extra.PROFILE_ID", 0) ?: 0
    }

    private fun createActions(): List<ToolbarAction> {
        // The action captures the color at build time; tapping it only asks the view model to
        // toggle, and the new state returns through favoriteState.
        val action = ToolbarAction(currentColor, { viewModel.toggleFavorite() })
        return listOf(action)
    }

    override fun onFeedClick(feed: FeedListData) {
        FeedItemMenu(this, feed).show2()
    }

    override fun onFeedLongClick(feedListData: FeedListData) {
        // Request code 11 is the one onActivityResult checks, so like changes made in the preview
        // are applied on return.
        transition.openPostPreview(requireActivity(), 11, feedListData.post.id, feedListData.shortContent.content)
    }

    override fun onUserClick(userId: Long) {
        transition.openUserProfile(requireActivity(), userId)
    }

    override fun onPostLike(postId: Long) {
        viewModel.likePost(postId)
    }

    override fun onShowHelper(helper: PlayerHelper) {
        helperState.openPlayer(this, helper)
    }

    override fun onPostComment(postId: Long) {
        viewModel.unlikePost(postId)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, another request code or a null intent is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 11 && data != null) {
            val status = data.getParcelableExtra<FeedLikesStatus>("LIKES_OUT_EXTRA")
            // A missing post id extra reads as 0.
            val postId = data.getLongExtra("POST_ID_EXTRA", 0)
            likesUpdater.updateLikesInItems(adapter, status, postId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes2.fragmentUserFeeds, container, false)
    }

    override fun onDestroyView() {
        adapter.clearImageViews()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This can run before onViewCreated has created the adapter, and reading an unset lateinit
        // property would throw.
        if (this::adapter.isInitialized) {
            // Only a PlayerHelper is passed on; any other ready image becomes null.
            val helper = adapter.findReadyImage() as? PlayerHelper
            helperState.saveState(outState, helper)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val listener = YouTubeFullscreenListener(this, helperState)
        val factory = YouTubePlayerManager(this, listener)
        val context = requireContext()
        val orientation = resources.configuration.orientation
        adapter = FeedAdapter(context, factory, this, this, orientation)
        binding.rvUserFeeds.layoutManager = LinearLayoutManager(this.context)
        binding.rvUserFeeds.adapter = adapter
        // Runs after the adapter is attached to the list, so a restored player has views to bind
        // to.
        helperState.restorePlayer(this, savedInstanceState)
        viewModel.start()
        // A null list is passed on as an empty one by submitItems.
        viewModel.feedItems.observe(viewLifecycleOwner) { items: List<Any>? -> submitItems(items) }
        viewModel.favoriteLive.observe(viewLifecycleOwner) { visible: Boolean? -> setProgressVisible(visible) }
        viewModel.errors.observe(viewLifecycleOwner) { error: TaborError? -> showError(error) }
        viewModel.unlikeResults.observe(viewLifecycleOwner) { likes: Pair<FeedLikesStatus, Long>? ->
            updateLikes(likes)
        }
        viewModel.likeResults.observe(viewLifecycleOwner) { likes: Pair<FeedLikesStatus, Long>? ->
            updateLikesStatus(likes)
        }
        // Each true value adds a new listener, and false removes every scroll listener on the
        // list, not only the ones added here.
        viewModel.hasFeedData.observe(viewLifecycleOwner) { update: Boolean? -> updateScrollListener(update) }
        viewModel.messageRes.observe(viewLifecycleOwner) { res: Int? -> showToast(res) }
        viewModel.favoriteState.observe(viewLifecycleOwner) { update: Boolean? -> updateLikeMode(update) }
    }

    private fun showToast(res: Int?) {
        if (res != null) Toast.makeText(requireContext(), res, Toast.LENGTH_SHORT).show()
    }

    private fun updateLikeMode(isLiked: Boolean?) {
        // Null and false both pick the unselected color.
        currentColor = if (isLiked == true) {
            selectedColor
        } else unselectedColor
        // Called after currentColor changes so that a toolbar built from here on uses the new
        // color.
        attachToActivity()
    }

    private fun submitItems(items: List<Any>?) {
        adapter.addItems(items ?: emptyList())
    }

    private fun setProgressVisible(visible: Boolean?) {
        // A null value hides the progress view.
        binding.popProgressView.setVisible(visible == true)
    }

    private fun showError(error: TaborError?) {
        transition.showFragmentErrorAlt(this, error)
    }

    private fun updateLikes(likes: Pair<FeedLikesStatus, Long>?) {
        // A null pair forwards null for both the status and the post id.
        likesUpdater.updateLikesInItems(adapter, likes?.first, likes?.second)
    }

    private fun updateLikesStatus(likes: Pair<FeedLikesStatus, Long>?) {
        likesUpdater.updateLikesInItems(adapter, likes?.first, likes?.second)
    }

    private fun updateScrollListener(update: Boolean?) {
        if (update == true) {
            binding.rvUserFeeds.addOnScrollListener(EndlessScrollListener())
        } else {
            binding.rvUserFeeds.clearOnScrollListeners()
        }
    }

    // Requests the next page once scrolling stops with the last item visible.
    private inner class EndlessScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Only reacts when scrolling has stopped, and not while a page is loading, so a single
            // fling cannot start a second request.
            if (newState != RecyclerView.SCROLL_STATE_IDLE || viewModel.pageLoading) return
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val visibleItemPosition = layoutManager.findLastVisibleItemPosition()
            // With 20 items, a next page is requested only when the last visible position is 19.
            if (visibleItemPosition != recyclerView.adapter!!.itemCount - 1) return
            viewModel.loadNextPage()
        }
    }

    companion object
}
