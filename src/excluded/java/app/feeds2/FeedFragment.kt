/*
 * Shows the user's own feed in a RecyclerView and keeps it in step with FeedViewModel, whose
 * LiveData streams drive every list change, progress view and like count. Each observer turns one
 * stream into adapter calls or a visibility change, and the fragment itself is the adapter's
 * click, post-action and player callback. User actions go either to the view model or to
 * TransitionManager, which opens other screens with request codes. Their results return through
 * onActivityResult, and the become-author dialogs chain through fragment result keys. The adapter
 * must exist before the observers fire, so all of them are wired in onViewCreated after it is
 * created.
 */
package app.feeds2

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.delegates.ServiceDelegate
import app.delegates.showWithResultKey
import app.feed2.FeedItemListener
import app.feed2.FeedItemMenu
import app.feed2.PostActionsListener
import app.feed2.YouTubeFullscreenListener
import app.feed4.FeedAdapter
import app.feed6.FeedLikesUpdater
import app.feed6.drawableLeft
import app.solrinor.SolriNorController
import app.solrinor.PlayerHelper
import app.solrinor.YouTubePlayerManager
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import feed.create.dialogs.AuthorRulesDialog
import feed.create.dialogs.NewAuthorDialog
import feed.create.dialogs.SimpleDialogFragment
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentMyFeedsBinding
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import app.transition.TransitionManager

class FeedFragment : ApplicationFragment(), FeedItemListener, PostActionsListener, FeedAdapter.AdapterCallback {

    companion object {
        /**
         * Request codes passed to the TransitionManager open calls and matched again in
         * onActivityResult; each must be distinct so a result reaches the right branch.
         */
        private const val CODE_PREVIEW_POST = 11
        private const val CODE_NEW_POST = 22
        private const val CODE_EDIT_POST = 33

        private const val EXTRA_PREVIEW_LIKES_STATUS = "LIKES_OUT_EXTRA"
        private const val EXTRA_PREVIEW_POST_ID = "POST_ID_EXTRA"
        private const val EXTRA_PREVIEW_DELETED = "IS_DELETED_OUT_EXTRA"
        private const val EXTRA_PREVIEW_UPDATED = "IS_EDITED_OUT_EXTRA"
        /**
         * EXTRA_NEW_POST_ID and EXTRA_POST_ID hold the same string, and the deleted and edited
         * keys equal the preview ones, so edit and preview results are read with identical keys.
         */
        private const val EXTRA_NEW_POST_ID = "extra.POST_ID_EXTRA"
        private const val EXTRA_POST_ID = "extra.POST_ID_EXTRA"
        private const val EXTRA_DELETED_OUT_EXTRA = "IS_DELETED_OUT_EXTRA"
        private const val EXTRA_EDIT_OUT_EXTRA = "IS_EDITED_OUT_EXTRA"
    }

    private val transition: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    /**
     * Assigned in onViewCreated; onSaveInstanceState checks isInitialized because state can be
     * saved without this being set.
     */
    private lateinit var adapter: FeedAdapter

    private val likesHelper = FeedLikesUpdater()
    private val binding by bindingLazy<FragmentMyFeedsBinding>()
    private val viewModel: FeedViewModel by viewModels()
    /**
     * Holds the video player state that onSaveInstanceState writes and onViewCreated restores.
     */
    private var solriNorController = SolriNorController()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so results from the author dialogs are received; the keys must
        // match the ones passed to showWithResultKey in onAddClicked and onBecomeAuthorResult.
        setFragmentResultListener("RULES_REQUEST_KEY", ::onRulesResult)
        setFragmentResultListener("BECOME_AUTHOR_REQUEST_KEY", ::onBecomeAuthorResult)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_feeds, container, false)
    }

    override fun onDestroyView() {
        // Drops the adapter's player references before the view goes away.
        adapter.clearPlayerRefs()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::adapter.isInitialized) {
            val player = adapter.findActivePlayer()
            // If the active player is not a PlayerHelper, the cast yields null and that null is
            // what gets saved.
            val helper = player as? PlayerHelper
            solriNorController.saveState(outState, helper)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val fullscreenListener = YouTubeFullscreenListener(this, solriNorController)
        val playerManager = YouTubePlayerManager(this, fullscreenListener)
        val context = requireContext()

        // The fragment fills all three listener roles, and the adapter receives the orientation
        // current at creation.
        adapter = FeedAdapter(context, playerManager, this, this, this, resources.configuration.orientation)

        binding.container.layoutManager = LinearLayoutManager(this.context)

        binding.container.adapter = adapter
        binding.container.setWillNotDraw(false)

        // Runs after the adapter is attached, so a restored player has a list to belong to.
        solriNorController.restorePlayer(this, savedInstanceState)

        viewModel.onStart()

        // Observing with viewLifecycleOwner removes these observers with the view, so a recreated
        // view does not get a second set.
        with (viewLifecycleOwner) {
            viewModel.feedItems.observe(this, ::showFeed)
            viewModel.removedIndex.observe(this, ::onPositionChanged)
            viewModel.replacedItem.observe(this, ::onItemUpdated)
            viewModel.emptyState.observe(this, ::onLoadingStateChanged)
            viewModel.visibleState.observe(this, ::onEmptyStateChanged)
            viewModel.errors.observe(this, ::onErrorChanged)
            viewModel.likeStatusEvents.observe(this, ::onLikesChanged)
            viewModel.likeActionEvents.observe(this, ::onLikesUpdated)
            viewModel.moreAvailable.observe(this, ::onPaginationChanged)
        }

        binding.fab.setOnClickListener(::onCreatePostClicked)
        binding.button.setOnClickListener(::onBecomeAuthorClicked)
    }

    private fun showFeed(posts: List<FeedAdapter.FeedItem>?) {
        // A null list becomes an empty one, so addItems is still called.
        val safePosts = posts ?: emptyList()
        adapter.addItems(safePosts)
    }

    private fun onPositionChanged(removedIndex: Int?) {
        // A null index becomes NO_POSITION (-1), and the adapter's removeItem gets that value.
        val safeIndex = removedIndex ?: RecyclerView.NO_POSITION
        adapter.removeItem(safeIndex)
    }

    private fun onItemUpdated(item: Pair<Int, Any>?) {
        if (item != null) {
            adapter.replaceItem(item.first, item.second)
        }
    }

    private fun onLoadingStateChanged(isLoading: Boolean?) {
        // Looked up before any change; it is -1 when the list has no footer.
        val footerIndex = adapter.itemsList.indexOfFirst { it is FeedAdapter.FooterItem }

        // The separate progress layout starts hidden and is shown again only when loading in
        // portrait.
        binding.layout.visibility = View.GONE
        
        if (isLoading == true) {
            // Example: loading in portrait removes any footer and shows the layout; loading in
            // landscape appends a FooterItem to the list instead.
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Progress is shown in a separate layout instead of the list footer
                adapter.removeItem(footerIndex)
                binding.layout.visibility = View.VISIBLE
            } else {
                // Progress is shown as a list footer
                adapter.insertItem(FeedAdapter.FooterItem())
            }

            binding.fab.m()
        } else {
            // Hide progress footer
            adapter.removeItem(footerIndex)

            binding.fab.t()
        }
    }

    private fun onEmptyStateChanged(isEmpty: Boolean?) {
        // Only an explicit true shows the progress view; false or null hides it.
        binding.progress.setVisible(isEmpty == true)
    }

    private fun onErrorChanged(error: TaborError) {
        transition.showFragmentErrorAlt(this, error)
    }

    private fun onLikesChanged(likesStatus: Pair<FeedLikesStatus, Long>?) {
        // A null pair passes two nulls to updateLikesInItems.
        likesHelper.updateLikesInItems(adapter, likesStatus?.first, likesStatus?.second)
    }

    private fun onLikesUpdated(likesStatus: Pair<FeedLikesStatus, Long>?) {
        likesHelper.updateLikesInItems(adapter, likesStatus?.first, likesStatus?.second)
    }

    private fun onPaginationChanged(moreAvailable: Boolean?) {
        if (moreAvailable == true) {
            // When more pages exist a scroll listener is added; otherwise every scroll listener on
            // the list is cleared.
            binding.container.addOnScrollListener(LoadMoreScrollListener())
        } else {
            binding.container.clearOnScrollListeners()
        }
    }

    override fun onReload() {
        // The dialog is shown only while the fragment is added, when parentFragmentManager can be
        // used.
        if (isAdded) {
            SimpleDialogFragment.newInstance().show(parentFragmentManager, null)
        }
    }

    override fun onUserClick(userId: Long) {
        transition.openProfile(requireActivity(), userId)
    }

    override fun onFeedClick(item: FeedListData) {
        FeedItemMenu(this, item).show()
    }

    override fun onFeedLongClick(item: FeedListData) {
        transition.openPostPreview(requireActivity(), CODE_PREVIEW_POST, item.post.id, item.shortContent.content)
    }

    override fun onPostLike(postId: Long) {
        viewModel.likePost(postId)
    }

    override fun onPostComment(postId: Long) {
        viewModel.unlikePost(postId)
    }

    override fun onPostSelected(item: FeedListData) {
        transition.openEditPost(this, item.post.id, CODE_EDIT_POST)
    }

    override fun onPostRemove(postId: Long, withConfirmation: Boolean) {
        if (withConfirmation) {
            // Deletion runs only from the dialog's callback; without confirmation it runs at once.
            transition.showConfirmDialogDefault(
                requireContext(),
                R.drawable.ic_delete_post,
                null,
                getString(R.string.delete_post_confirmation)
            ) {
                onDeletePost(postId)
            }
        } else {
            onDeletePost(postId)
        }
    }

    override fun onAddClicked() {
        NewAuthorDialog().showWithResultKey(parentFragmentManager, null, "BECOME_AUTHOR_REQUEST_KEY")
    }

    private fun onRulesResult(key: String, data: Bundle) {
        if (AuthorRulesDialog.shouldOpenRules(data)) {
            transition.openDialogsScreen(requireActivity())
        } else if (AuthorRulesDialog.shouldOpenCreatePost(data)) {
            openCreatePost()
        }
    }

    private fun onBecomeAuthorResult(key: String, data: Bundle) {
        // After the become-author dialog asks to be dismissed, the rules dialog follows, and its
        // result comes back to onRulesResult.
        if (NewAuthorDialog.isDismissRequested(data) && isAdded) {
            AuthorRulesDialog().showWithResultKey(parentFragmentManager, null, "RULES_REQUEST_KEY")
        }
    }

    private fun onDeletePost(postId: Long) {
        viewModel.deletePost(postId)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                CODE_PREVIEW_POST -> {
                    if (data != null) {
                        // Likes returned from the preview are applied to the adapter item for
                        // postId; a missing id reads as 0.
                        val likes = data.getParcelableExtra<FeedLikesStatus>(EXTRA_PREVIEW_LIKES_STATUS)
                        val postId = data.getLongExtra(EXTRA_PREVIEW_POST_ID, 0)
                        likesHelper.updateLikesInItems(adapter, likes, postId)

                        if (data.getBooleanExtra(EXTRA_PREVIEW_DELETED, false)) {
                            viewModel.removePost(postId)
                        }

                        if (data.getBooleanExtra(EXTRA_PREVIEW_UPDATED, false)) {
                            viewModel.loadInterests(postId)
                        }
                    }
                }
                CODE_NEW_POST -> if (data != null) {
                    // The list is cleared and reloaded so the new post appears, then its preview
                    // opens with CODE_PREVIEW_POST so that screen's result lands in the first
                    // branch; a missing id reads as -1.
                    adapter.clearItems()
                    viewModel.refresh()

                    val newPostId = data.getLongExtra(EXTRA_NEW_POST_ID, -1)
                    transition.openPostPreview(requireActivity(), CODE_PREVIEW_POST, newPostId, null)
                }
                CODE_EDIT_POST -> {
                    if (data != null) {
                        val postId = data.getLongExtra(EXTRA_POST_ID, 0)
                        if (data.getBooleanExtra(EXTRA_DELETED_OUT_EXTRA, false)) {
                            viewModel.removePost(postId)
                        }

                        if (data.getBooleanExtra(EXTRA_EDIT_OUT_EXTRA, false)) {
                            viewModel.loadInterests(postId)
                        }
                    }
                }
            }
        }
    }

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        // Inflated without a parent, and the minimum width set to the screen width in pixels.
        val layout = layoutInflater.inflate(R.layout.toolbar_my_feeds, null) as ViewGroup
        layout.minimumWidth = resources.displayMetrics.widthPixels

        val anchor = layout.findViewById<View>(R.id.menu_anchor)
        layout.findViewById<TextView>(R.id.toolbar_title).setText(R.string.my_feeds_title)

        // Tapping the view with id delete opens the popup menu below menu_anchor.
        layout.findViewById<ViewGroup>(R.id.delete).setOnClickListener { onMoreClicked(anchor) }

        return ToolbarConfig(layout)
    }

    private fun onMoreClicked(anchor: View) {
        val menuLayout = layoutInflater.inflate(R.layout.popup_my_feeds_menu, null) as ViewGroup
        val density = resources.displayMetrics.density
        // Converts dp to pixels: at density 2.0 the popup is 496 by 232 pixels.
        val windowWidth = (248 * density).toInt()
        val windowHeight = (116 * density).toInt()
        val popup = PopupWindow(menuLayout, windowWidth, windowHeight)
        popup.isOutsideTouchable = true
        // Focusable and outside-touchable with a background set, so a tap outside closes the
        // popup.
        popup.isFocusable = true
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val deletePost = menuLayout.findViewById<TextView>(R.id.management)
        deletePost.setOnClickListener { onDeleteMenuClicked(popup, it) }

        val cancelPost = menuLayout.findViewById<TextView>(R.id.read)
        cancelPost.drawableLeft = ContextCompat.getDrawable(requireContext(), R.drawable.ic_menu_cancel)
        // Clears the tint so the cancel drawable keeps its own colours.
        TextViewCompat.setCompoundDrawableTintList(cancelPost, null)
        cancelPost.setTextColor(ContextCompat.getColor(requireContext(), R.color.menu_cancel_text))
        cancelPost.setOnClickListener { dismissMenu(popup, it) }
        popup.showAsDropDown(anchor)
    }

    private fun onDeleteMenuClicked(popup: PopupWindow, view: View) {
        transition.openAdvertisingScreen(requireActivity())
        popup.dismiss()
    }

    private fun dismissMenu(popup: PopupWindow, view: View) {
        popup.dismiss()
    }

    private fun openCreatePost() {
        transition.openCreatePost(this, CODE_NEW_POST)
    }

    private fun onCreatePostClicked(view: View) {
        openCreatePost()
    }

    private fun onBecomeAuthorClicked(view: View) {
        onAddClicked()
    }

    override fun onShowHelper(helper: PlayerHelper) {
        solriNorController.openPlayer(this, helper)
    }

    // Loads the next page once the list stops scrolling at its last item.
    private inner class LoadMoreScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Loads only when scrolling has stopped and no load is running.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !viewModel.isLoading) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                // Example: with 20 items (a footer, when present, counts as one), the next page
                // loads when position 19 is the last visible.
                if (lastVisible == recyclerView.adapter!!.itemCount - 1) {
                    viewModel.loadNextPage()
                }
            }
        }
    }
}
