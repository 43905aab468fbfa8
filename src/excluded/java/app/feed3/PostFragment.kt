/*
 * Shows a single feed post with its comments, likes, favourite state, post menu and comment input,
 * acting as the UI side of PostViewModel. onCreate builds the view, adapter and ViewModel once,
 * then observes many LiveData events. Each event drives one adapter, toolbar or menu update. The
 * ViewModel's items list is kept as a copy of the adapter content, so after a configuration change
 * the new adapter is refilled from it instead of reloading. Reply state is shared with
 * FeedCommentsAdapter through replyTargetComment and currentUserCommentId, which the send paths
 * read and then reset. On close the post's like counters and the flags set in onActivityResult are
 * sent back to the target fragment.
 */
package app.feed3

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import feed.ui.FeedCommentsAdapter
import app.delegates.ServiceDelegate
import animation.DialogItemBuilder
import app.solrinor.PlayerHelper
import app.solrinor.YouTubePlayerManager
import app.solrinor.SolriNorController
import im.ene.toro.CacheManager
import im.ene.toro.widget.Container
import app.chat.InputMessageFragment
import kotlin.jvm.internal.FunctionAdapter
import app.ui.menu.HideMenuThenRun
import app.ui.menu.MenuEntryBinder
import app.ui.menu.TextMenuEntry
import app.transition.TransitionManager
import app.fragment.ApplicationFragment
import app.fragment.ToolBarAction
import app.fragment.ToolBarConfig
import app.feed2.YouTubeFullscreenListener

import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.feeds.post.fullscreen.PostPhotoViewerActivity
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.StickerGroup
import ru.dalmenix.search2.data.enums.PostModeratedStatus
import ru.dalmenix.search2.data.feed.likes.FeedLikesPost
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import ru.dalmenix.search2.data.feed.post.PostData
import ru.dalmenix.search2.data.feed.post.PostType
import ru.dalmenix.search2.data.feed.post.comments.PostCommentData
import ru.dalmenix.search2.data.feed.shortcontent.FeedShortContentObject
import ru.dalmenix.search2.widgets.PopProgressWidget
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame

/**
 * Receives comment clicks from FeedCommentsAdapter through CommentActionsListener and comment or
 * sticker input through InputMessageFragment callbacks.
 */
class PostFragment : InputMessageFragment(), FeedCommentsAdapter.CommentActionsListener {
    /**
     * Resolved lazily through ServiceDelegate and used for every navigation, dialog and share
     * action.
     */
    private val transition by ServiceDelegate(TransitionManager::class.java)

    private lateinit var postRecyclerView: Container
    private lateinit var adapter: FeedCommentsAdapter
    /**
     * One instance per fragment object; it restores the player in onCreate, saves it in
     * onSaveInstanceState and opens it from onPostAction.
     */
    private val feedStateHelper = SolriNorController()
    private lateinit var viewModel: PostViewModel
    /**
     * Inflated once in onCreate and reused by createContentView, so the content view exists before
     * any observer touches it.
     */
    private lateinit var mainView: View
    private val favoriteOffIcon = R.drawable.icn_sm_favorite_white_ghost
    private val favoriteOnIcon = R.drawable.icn_sm_favorite_white_solid
    /**
     * Current favourite icon, read by buildMenuItems; the favoriteEvent observer swaps it and
     * rebuilds the toolbar.
     */
    private var favoriteIcon = favoriteOffIcon
    private lateinit var menuFrame: TaborMenuFrame

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showStickers = false
        updateSendButtonState()
        showVoice = false
        updateSendButtonState()
        editHint = getString(R.string.input_comment_edit_hint)

        // A missing arguments bundle gives post id 0 and a null preview, and both still go to the
        // factory.
        val postId = arguments?.getLong(POST_ID_EXTRA) ?: 0L
        val shortContent = arguments?.getParcelable<FeedShortContentObject>(POST_PREVIEW_EXTRA)
        val postFactory = PostViewModelFactory(postId, shortContent)
        // The factory is used only when this owner has no PostViewModel yet; after a configuration
        // change the existing instance, with its items and flags, is returned.
        viewModel = ViewModelProvider(this, postFactory).get(PostViewModel::class.java)
        // Inflated with no parent, so the view can be handed out later by createContentView
        // whatever container it goes into.
        mainView = layoutInflater.inflate(R.layout.fragment_post, null)
        postRecyclerView = mainView.findViewById(R.id.rvPost)
        postRecyclerView.layoutManager = LinearLayoutManager(postRecyclerView.context)
        postRecyclerView.setCacheManager(CacheManager.DEFAULT_HASH)
        val fullscreenHolder = YouTubeFullscreenListener(this, feedStateHelper)
        val listBinder = YouTubePlayerManager(this, fullscreenHolder)
        // The orientation is read once here, so the adapter keeps the value from when this
        // fragment instance was created.
        adapter = FeedCommentsAdapter(requireContext(), listBinder, resources.configuration.orientation, this)
        postRecyclerView.adapter = adapter
        postRecyclerView.addOnScrollListener(PostScrollListener())

        feedStateHelper.restorePlayer(this, savedInstanceState)
        // A fresh start only asks for the favourite status. On a restore the saved favourite flag
        // is pushed into favoriteEvent, and the cached items are put back into the new adapter. If
        // no items were cached, the same status load runs as on a fresh start.
        if (savedInstanceState == null) {
            viewModel.loadFavoriteStatus()
        } else {
            // setValue stores the flag now; the favoriteEvent observer registered below receives
            // it when it becomes active.
            viewModel.favoriteEvent.setValue(savedInstanceState.getBoolean(STATE_IS_IN_FAVORITES))
            if (viewModel.items.isEmpty()) {
                viewModel.loadFavoriteStatus()
            } else {
                adapter.addItems(viewModel.items)
            }
        }

        // canSendSticker is nullable LiveData, so a null value throws at the double-bang.
        viewModel.canSendSticker.observe(this, FunctionObserver { canSendStickers ->
            showStickers = canSendStickers!!
            updateSendButtonState()
        })
        viewModel.commentCountEvent.observe(this, FunctionObserver {
            setTitle(getString(R.string.feeds_post_title) + " · " + it)
        })
        // Each time the post page arrives, the overflow menu is rebuilt for that post.
        viewModel.pageEvent.observe(this, FunctionObserver { pageData: PostData ->
            showPostMenu(menuFrame, pageData)
        })
        viewModel.postDeletedEvent.observe(this, FunctionObserver {
            activity?.onBackPressed()
        })
        // Scrolls to the last row, index itemCount - 1; with 12 rows that is row 11.
        viewModel.commentAddedEvent.observe(this, FunctionObserver {
            postRecyclerView.scrollToPosition(adapter.itemCount - 1)
        })

        val popProgressView = mainView.findViewById<PopProgressWidget>(R.id.popProgressView)
        viewModel.loadingLiveData.observe(this, FunctionObserver { popProgressView.setProgressVisible(it) })
        viewModel.errorEvent.observe(this, FunctionObserver { popProgressView.popError(it!!) })

        // New comments are appended to the adapter, then updateBackground copies the same list
        // into viewModel.items.
        viewModel.commentsListEvent.observe(this, FunctionObserver { comments: List<Any> ->
            adapter.addItems(comments)
            updateBackground(comments)
        })
        viewModel.likesEvent.observe(this, FunctionObserver { feedLikesStatus: FeedLikesStatus? -> updateLikes(feedLikesStatus) })
        viewModel.dislikesEvent.observe(this, FunctionObserver { feedLikesStatus: FeedLikesStatus? -> updateLikes(feedLikesStatus) })
        viewModel.commentsRefreshEvent.observe(this, FunctionObserver {
            adapter.clearItems()
        })
        viewModel.complaintEvent.observe(this, FunctionObserver {
            Toast.makeText(requireContext(), getString(R.string.feeds_complaint_sent), Toast.LENGTH_SHORT).show()
        })
        viewModel.messageEvent.observe(this, FunctionObserver { message: String ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        })
        viewModel.commentRemovedEvent.observe(this, FunctionObserver {
            adapter.notifyDataSetChanged()
        })
        viewModel.stickersEvent.observe(this, FunctionObserver { stickers: List<StickerData> ->
            onStickersLoaded(stickers)
        })
        // The whole toolbar is rebuilt, because the favourite icon is fixed into the ToolBarAction
        // when the toolbar is built.
        viewModel.favoriteEvent.observe(this, FunctionObserver {
            favoriteIcon = if (it!!) favoriteOnIcon else favoriteOffIcon
            setupToolbar(createToolBarConfig(layoutInflater))
        })
        viewModel.replyEvent.observe(this, FunctionObserver { comment: PostCommentData ->
            setReplyComment(comment)
        })
        viewModel.commentSentEvent.observe(this, FunctionObserver {
            onStickersReset()
        })
        viewModel.copyTextEvent.observe(this, FunctionObserver { text: String ->
            copyText(text)
        })

        menuFrame = mainView.findViewById(R.id.menu_frame)

        setupPlayerContainer(postRecyclerView)

        // Results for these keys arrive through the parent fragment manager, the same manager the
        // complaint and remove dialogs are opened on.
        setFragmentResultListener(COMPLAINT_REQUEST_KEY) { _, bundle ->
            viewModel.sendComplaint(bundle)
        }

        setFragmentResultListener(REMOVE_COMMENT_REQUEST_KEY) { _, bundle ->
            viewModel.removeComment(bundle)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message, so no work posted to the
        // adapter handler runs after destruction.
        adapter.mainHandler.removeCallbacksAndMessages(null)
        adapter.playerViews.clear()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the menu on every resume once a post is loaded; before that postData is null
        // and nothing happens.
        viewModel.postData?.let { showPostMenu(menuFrame, it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // A missing favourite value is saved as false.
        val isFavorite = viewModel.favoriteEvent.value ?: false
        outState.putBoolean(STATE_IS_IN_FAVORITES, isFavorite)

        // Guards the case where the adapter was never created.
        if (::adapter.isInitialized) {
            // The player that is playing right now is stored so that it can be restored later
            val player = adapter.playerViews
                    .map {
                        // The first element of each pair may return null, and a null entry counts
                        // as not playing.
                        it.first.get()
                    }
                    .find {
                        it?.isPlaying() ?: false
                    }
            // The first playing entry is saved, or null if none is playing or it is not a
            // PlayerHelper.
            feedStateHelper.saveState(outState, player as? PlayerHelper)
        }
    }

    override fun onCommentReply(commentData: PostCommentData) {
        // The dialog chosen below depends on two checks. When neither the comment author nor the
        // post author is the signed-in user, it offers reply, complain and copy. Otherwise it
        // offers reply, copy and remove.
        val isPostSelf = commentData.user.id != viewModel.authUserId
        val isNotMyProfile = viewModel.postData?.user?.id != viewModel.authUserId
        if (isPostSelf && isNotMyProfile) {
            var builder = DialogItemBuilder(requireActivity())
            builder.addItem({ setReplyComment(commentData) }, R.string.feeds_post_comment_reply)
            builder.addItem({
                // A complaint sent from this dialog comes back through the COMPLAINT_REQUEST_KEY
                // listener set in onCreate.
                transition.openCommentComplaint(parentFragmentManager, commentData)
            }, R.string.comment_complaint)
            builder.addItem({ copyText(commentData.comment.text) }, R.string.feeds_post_comment_copy_text)
            builder.createDialog().show()
        } else {
            var builder = DialogItemBuilder(requireActivity())
            builder.addItem({ setReplyComment(commentData) }, R.string.feeds_post_comment_reply)
            builder.addItem({ copyText(commentData.comment.text) }, R.string.feeds_post_comment_copy_text)
            builder.addItem({
                // Removal is confirmed in a dialog, and its result reaches viewModel.removeComment
                // through the REMOVE_COMMENT_REQUEST_KEY listener.
                transition.openRemoveCommentDialog(parentFragmentManager, commentData)
            }, R.string.status_comment_remove_menu_item)
            builder.createDialog().show()
        }
    }

    override fun onProfileClick(userId: Long) {
        transition.openUserProfileSection(requireActivity(), userId)
    }

    override fun onCommentClick(commentData: PostCommentData) {
        transition.openProfileSectionById(requireActivity(), commentData.user.id, true)
    }

    override fun onLikeClick(commentId: Long) {
        viewModel.feedsRepo3.likeComment(commentId, FunctionObserverTarget(viewModel))
    }

    override fun onDeleteClick(commentId: Long) {
        viewModel.feedsRepo3.deleteComment(commentId, DeleteObserverTarget(viewModel))
    }

    override fun onImageClick(imageItem: FeedCommentsAdapter.ImageItem) {
        val image = imageItem.imageUrl
        // Collects every cached image URL for the viewer. With images a and b cached and b
        // clicked, START_PHOTO is b and PHOTOS is [a, b]. With none cached, PHOTOS is just [b].
        val images = viewModel.items.filterIsInstance<FeedCommentsAdapter.ImageItem>().map { it.imageUrl }
                .let { if (it.isEmpty()) listOf(image) else it }

        val activity = requireActivity()
        val intent = Intent(activity, PostPhotoViewerActivity::class.java)
        intent.putExtra("START_PHOTO", image)
        intent.putStringArrayListExtra("PHOTOS", ArrayList(images))
        activity.startActivity(intent)
    }

    override fun onPostAction(action: PlayerHelper) {
        feedStateHelper.openPlayer(this, action)
    }

    // Hands the post's likes and its edit and delete state back to the target fragment
    override fun close(): Boolean {
        if (super.close()) {
            return true
        }
        if (activity != null) {
            // With no post row in the adapter, no result is sent, and closing is left to the base
            // class.
            val description = adapter.items.firstOrNull { it is FeedCommentsAdapter.PostItem } as? FeedCommentsAdapter.PostItem
                    ?: return super.close()
            // The result is delivered only when the target is an ApplicationFragment; otherwise
            // closing goes on silently.
            val target = targetFragment as? ApplicationFragment
            if (target != null) {
                val requestCode = targetRequestCode
                val data = Intent()
                val post = description.post
                // The counters come from the post object that updateLikes changes in place, so
                // they reflect the latest like or dislike events.
                data.putExtra(LIKES_OUT_EXTRA, FeedLikesStatus(post.isLikedByMe, post.isDislikedByMe,
                        FeedLikesPost(post.totalLikeCount, post.totalNolikeCount, post.rating)) as Parcelable)
                data.putExtra(POST_ID_EXTRA, viewModel.postId)
                data.putExtra(IS_EDITED_OUT_EXTRA, viewModel.isDeleting)
                data.putExtra(IS_DELETED_OUT_EXTRA, viewModel.isLoaded)
                target.onFragmentResult(requestCode, data)
            }
        }
        return false
    }

    /**
     * Passes the post id and optional preview into the PostViewModel constructor; the unchecked
     * cast assumes only PostViewModel is ever requested.
     */
    class PostViewModelFactory(private val postId: Long, private val postPreview: FeedShortContentObject?) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PostViewModel(postId, postPreview) as T
        }
    }

    override fun createContentView(container: ViewGroup): View {
        (mainView.parent as? ViewGroup)?.removeView(mainView)
        return mainView
    }

    override fun createToolBarConfig(inflater: LayoutInflater): ToolBarConfig {
        val leftView = inflater.inflate(R.layout.toolbar2_text, null) as TextView
        leftView.gravity = Gravity.LEFT
        leftView.setText(R.string.feeds_post_title)
        return ToolBarConfig(leftView, buildMenuItems())
    }

    override fun onNameClick(userId: Int, name: String) {
        transition.openUserByName(requireActivity(), userId, name)
    }

    /**
     * Order is reply jump, favourite, share, menu dots. The reply jump appears only when
     * canSendSticker is true, and null counts as false.
     */
    private fun buildMenuItems() = ArrayList<ToolBarAction>().also {
        if (viewModel.canSendSticker.value == true) {
            it.add(ToolBarAction(R.drawable.icn_sm_reply_light_grey, { postRecyclerView.scrollToPosition(adapter.itemCount - 1) }))
        }
        it.add(ToolBarAction(favoriteIcon, { viewModel.switchFavorite() }))
        it.add(ToolBarAction(R.drawable.icn_sm_share_white, { transition.sharePost(requireActivity(), viewModel.postId) }))
        it.add(ToolBarAction(R.drawable.icn_sm_toolbar_dots, { switchMenuState() }))
    }

    /**
     * A nonzero currentUserCommentId marks reply mode for the next sticker or text send. Rebinding
     * all rows lets the adapter show the reply target.
     */
    fun setReplyComment(comment: PostCommentData) {
        adapter.replyTargetComment = comment
        adapter.currentUserCommentId = comment.comment.id
        adapter.notifyDataSetChanged()
        val userGender = comment.user.gender
        val userName = comment.user.name

        inputViews.replyLayout.visibility = View.VISIBLE
        inputViews.replyView.setReply(userName, userGender)
    }

    /**
     * Only hides the reply bar; the adapter's reply fields keep their values.
     */
    fun hideReplyState() {
        inputViews.replyLayout.visibility = View.GONE
    }

    private fun showPostMenu(menuFrame: TaborMenuFrame, postData: PostData) {
        // The frame is cleared first because this runs from both pageEvent and onResume, and
        // entries would otherwise pile up.
        menuFrame.clearItems()
        if (postData.user.id == viewModel.authUserId) {
            val builder = MenuEntryBinder(menuFrame)
            builder.bindEntry({ copyPostLink() }, R.string.feeds_post_copy_link)
            // The owner sees delete and edit only while moderation is CHECK or the post type is
            // PRIVATE; copy link is always offered.
            if (postData.post.moderated === PostModeratedStatus.CHECK || postData.post.postType === PostType.PRIVATE) {
                builder.bindEntry({ viewModel.deletePost() }, R.string.feeds_post_delete)
                // Edit results return through onActivityResult under the same REQUEST code.
                builder.bindEntry({ transition.openEditPost(this, postData, REQUEST) }, R.string.feeds_post_edit)
            }
        } else {
            // Other users' posts get copy link and complain rows built by hand, each action
            // wrapped in HideMenuThenRun with this frame.
            val copyLinkEntry = TextMenuEntry(menuFrame.context)
            copyLinkEntry.textView.setText(R.string.feeds_post_copy_link)
            val copyLinkAction = HideMenuThenRun(menuFrame) { copyPostLink() }
            val copyLinkRow = menuFrame.getMenuView().addButton()
            copyLinkRow.setAction(copyLinkAction)
            copyLinkRow.setContent(copyLinkEntry)

            val complainEntry = TextMenuEntry(menuFrame.context)
            complainEntry.textView.setText(R.string.feeds_post_complain)
            val complainAction = HideMenuThenRun(menuFrame) {
                transition.openPostComplaint(parentFragmentManager, viewModel.postId)
            }
            val complainRow = menuFrame.getMenuView().addButton()
            complainRow.setAction(complainAction)
            complainRow.setContent(complainEntry)
        }
    }

    private fun copyPostLink() {
        val context = requireContext()
        // The post id is formatted into the link string resource.
        val text = getString(R.string.feeds_post_copy_link_id, viewModel.postId)
        // A null clipboard service skips the copy, but the toast is still shown.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        clipboard?.setPrimaryClip(ClipData.newPlainText("", text))
        Toast.makeText(requireContext(), getString(R.string.feeds_post_copy_link_message), Toast.LENGTH_SHORT).show()
    }

    private fun copyText(text: String) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        clipboard?.setPrimaryClip(ClipData.newPlainText("", text))
        Toast.makeText(requireContext(), getString(R.string.feeds_post_copy_message), Toast.LENGTH_SHORT).show()
    }

    private fun updateLikes(likesStatus: FeedLikesStatus?) {
        // Needs a post row in the adapter; when none exists the non-null cast throws.
        val postItem = adapter.items.find { it is FeedCommentsAdapter.PostItem } as FeedCommentsAdapter.PostItem
        val index = adapter.items.indexOfFirst { it is FeedCommentsAdapter.PostItem }
        // A null status leaves the post unchanged, yet the post row is still rebound.
        likesStatus?.let {
            postItem.post.apply {
                isLikedByMe = likesStatus.isLikedByMe
                isDislikedByMe = likesStatus.isDislikedByMe
                totalLikeCount = likesStatus.post.totalLikeCount
                totalNolikeCount = likesStatus.post.totalNolikeCount
                rating = likesStatus.post.rating
            }
        }
        adapter.notifyItemChanged(index)
    }

    fun updateBackground(items: List<Any>) {
        // A copy is stored so later adapter changes do not alter the ViewModel's cache. It is
        // stored even when the fragment is detached and the background step is skipped.
        viewModel.items = ArrayList(items)
        val context = context ?: return
        // Any comment row selects the normal background; a list with only the post or images gets
        // the empty background.
        if (items.any { it is FeedCommentsAdapter.CommentItem }) {
            postRecyclerView.setBackgroundColor(context.getColor(R.color.tabor_feed_post_background))
        } else {
            postRecyclerView.setBackgroundColor(context.getColor(R.color.tabor_feed_post_empty_background))
        }
    }

    override fun onStickerSelected(group: StickerGroup, sticker: StickerData) {
        // Example: after replying to comment 42 by user 7, currentUserCommentId is 42, so the
        // sticker is sent addressed to 7. The id is then reset to 0, and the next send is plain
        // again.
        if (adapter.currentUserCommentId == 0L)
            viewModel.sendSticker(sticker, null)
        else
            viewModel.sendSticker(sticker, adapter.replyTargetComment!!.user.id)

        adapter.currentUserCommentId = 0L
        adapter.notifyDataSetChanged()
    }

    override fun onStickersLoaded(stickers: List<StickerData>) {
        adapter.stickers = stickers
        adapter.notifyDataSetChanged()
    }

    override fun onStickersReset() {
        adapter.currentUserCommentId = 0L
        adapter.notifyDataSetChanged()
    }

    override fun onTextEntered(text: String) {
        // Same reply rule as for stickers: 0 means a plain comment, otherwise the author of
        // replyTargetComment is addressed.
        if (adapter.currentUserCommentId == 0L)
            viewModel.commentsRepo2.sendComment(viewModel.authUserId, viewModel.postId, text, null, TextRenderer(viewModel))
        else
            viewModel.commentsRepo2.sendComment(viewModel.authUserId, viewModel.postId, text, adapter.replyTargetComment!!.user.id, TextRenderer(viewModel))

        // Reset after every send, so a reply applies to one message only.
        adapter.currentUserCommentId = 0L
        adapter.notifyDataSetChanged()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the edit screen opened with REQUEST and carrying data are handled.
        if (requestCode == REQUEST && data != null) {
            if (data.getBooleanExtra(IS_DELETED_OUT_EXTRA, false)) {
                // isLoaded is what close() later reports under IS_DELETED_OUT_EXTRA.
                viewModel.isLoaded = true
                activity?.onBackPressed()
            }
            if (data.getBooleanExtra(IS_EDITED_OUT_EXTRA, false)) {
                // isDeleting is what close() later reports under IS_EDITED_OUT_EXTRA. The events
                // then clear the adapter and scroll, and the cache is emptied before the post
                // reloads, so reloaded rows are not appended to old ones.
                viewModel.isDeleting = true
                viewModel.commentsRefreshEvent.setValue(null)
                viewModel.commentAddedEvent.setValue(null)
                viewModel.items.clear()
                viewModel.feedsRepo3.loadPost(viewModel.postId, viewModel.interests, PostCallback(viewModel))
            }
        }
    }

    /**
     * Loads more comments only once scrolling has stopped, not on every scroll frame.
     */
    inner class PostScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val manager = postRecyclerView.layoutManager as LinearLayoutManager
                val position = manager.u()
                // The next page is loaded when the position from u() is the last row; with 20 rows
                // that is position 19.
                if (position == recyclerView.adapter!!.itemCount - 1) {
                    viewModel.loadMoreComments()
                }
            }
        }
    }

    /**
     * Wraps a Kotlin lambda as a LiveData Observer.
     */
    class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> = function
        override fun onChanged(t: T) = function(t)

        /**
         * Equality and hash come from the wrapped function, so two wrappers of the same lambda
         * count as one observer.
         */
        override fun equals(other: Any?): Boolean {
            if (other is Observer<*> && other is FunctionAdapter) {
                return functionDelegate == other.functionDelegate
            }
            return false
        }

        override fun hashCode(): Int {
            return functionDelegate.hashCode()
        }
    }

    companion object {
        /**
         * Argument and result keys shared with the screens that open this fragment or read its
         * result.
         */
        const val POST_ID_EXTRA = "POST_ID_EXTRA"

        const val POST_PREVIEW_EXTRA = "POST_PREVIEW_EXTRA"

        const val IS_DELETED_OUT_EXTRA = "IS_DELETED_OUT_EXTRA"

        const val IS_EDITED_OUT_EXTRA = "IS_EDITED_OUT_EXTRA"

        const val LIKES_OUT_EXTRA = "LIKES_OUT_EXTRA"
        /**
         * Request code shared by openEditPost in showPostMenu and the check in onActivityResult.
         */
        private const val REQUEST = 88

        // Локальные константы
        private const val STATE_IS_IN_FAVORITES = "STATE_IS_IN_FAVORITES"
        /**
         * Keys for fragment results from the complaint and remove-comment dialogs; the listeners
         * in onCreate wait on them.
         */
        private const val COMPLAINT_REQUEST_KEY = "COMPLAINT_REQUEST_KEY"
        private const val REMOVE_COMMENT_REQUEST_KEY = "REMOVE_COMMENT_REQUEST_KEY"
    }
}
