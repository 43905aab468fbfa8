/*
 * Shows a single post with its comment thread in a RecyclerView and lets the user send text or
 * sticker comments, reply to comments, like the post, favorite it, share it and act on comments.
 * onCreate builds the view, the CommentsAdapter and the PostDetailViewModel, then subscribes to
 * the view model's LiveData events, which feed the adapter, progress widget, toolbar icons and
 * post menu. The adapter calls back through CommentsCallback, and those handlers go to the view
 * model or to ScreenNavigator. Dialog outcomes come back through fragment-result keys, and the
 * edit screen replies through onActivityResult. On back, the final like counts and the edited and
 * deleted flags go to the target fragment.
 */
package app.feed.postdetail

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.solrinor.SolriNorController
import app.solrinor.PlayerHelper
import app.solrinor.YouTubePlayerManager
import feed.comments.CommentsAdapter
import app.data.PhotoComplaintReason
import app.delegates.ServiceDelegate
import app.delegates.isTrue
import app.delegates.showWithResultKey
import app.fragment.ApplicationFragment
import app.fragment.ToolbarAction
import app.fragment.ToolbarConfig
import im.ene.toro.CacheManager
import im.ene.toro.widget.Container
import sticker.ui.InputMessageFragment
import app.ui.menu.MenuEntryBinder
import resources.DimenIds
import res.R
import resources.ResourceIds
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.StickerGroup
import ru.dalmenix.search2.data.enums.PostModeratedStatus
import ru.dalmenix.search2.data.feed.likes.FeedLikesPost
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import ru.dalmenix.search2.data.feed.post.PostData
import ru.dalmenix.search2.data.feed.post.PostType
import ru.dalmenix.search2.data.feed.post.comments.PostCommentData
import ru.dalmenix.search2.data.feed.shortcontent.FeedShortContentObject
import ru.dalmenix.search2.activities.Clipboard
import ru.dalmenix.search2.dialogs.CustomAlertDialog
import ru.dalmenix.search2.dialogs.RemoveCommentDialog
import ru.dalmenix.search2.widgets.PopProgressWidget
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame
import app.services.ScreenNavigator
import app.photo.ActionSheetBuilder
import app.feed2.YouTubeFullscreenListener
import ru.dalmenix.search2.common.ViewModelFactory

class PostCommentsFragment : InputMessageFragment(), CommentsAdapter.CommentsCallback {

    /**
     * The two favorite icons that the actionStateEvent observer swaps into favoriteIcon.
     */
    private val favoriteIconOff = ResourceIds.favoriteOffIcon
    private val favoriteIconOn = ResourceIds.favoriteOnIcon

    private val transition: ScreenNavigator by ServiceDelegate(ScreenNavigator::class.java)
    private lateinit var mainView: View
    private lateinit var postRecyclerView: Container
    private lateinit var adapter: CommentsAdapter
    private lateinit var menuFrame: TaborMenuFrame

    /**
     * The same instance restores and saves player state, opens players from adapter callbacks and
     * is handed to the YouTube fullscreen listener.
     */
    private val solriNorController = SolriNorController()

    private lateinit var viewModel: PostDetailViewModel

    /**
     * Read only when buildMenuItems runs, so a new value appears only after the toolbar is
     * rebuilt.
     */
    private var favoriteIcon = favoriteIconOff

    /**
     * If the current user wrote the comment, the complaint goes straight to the view model. If the
     * current user wrote the post instead, RemoveCommentDialog opens with the comment under
     * COMMENT_EXTRA, and its answer returns through the REMOVE_COMMENT_REQUEST_KEY listener. A
     * post that has not loaded counts as not mine, and then nothing happens.
     */
    private fun showCommentActions(item: PostCommentData) {
        val authorUserId = viewModel.post?.user?.id
        val isMine = authorUserId != null && authorUserId == viewModel.currentUserId
        val isCommentMine = item.user.id == viewModel.currentUserId
        if (isCommentMine) {
            viewModel.complainAboutComment(item)
        } else if (isMine && isAdded) {
            val args = Bundle()
            args.putSerializable("COMMENT_EXTRA", item)
            RemoveCommentDialog()
                .apply { arguments = args }
                .showWithResultKey(parentFragmentManager, null, "REMOVE_COMMENT_REQUEST_KEY")
        }
    }

    /**
     * The isAdded check matters because parentFragmentManager throws when the fragment is
     * detached. The chosen reason comes back to the COMPLAINT_REQUEST_KEY listener in onCreate.
     */
    private fun showComplaintDialog() {
        if (isAdded) {
            PhotoComplaintDialog()
                .showWithResultKey(parentFragmentManager, null, "COMPLAINT_REQUEST_KEY")
        }
    }

    /**
     * Опубликовать пост в соц. сетях
     */
    private fun sharePost() {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        // The shared text is the post URL template filled in with the post id.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.post_detail_url_template, viewModel.postId))
        sendIntent.type = "text/plain"
        startActivity(Intent.createChooser(sendIntent, getString(R.string.post_title_share_with)))
    }

    private fun openPostDetails() {
        transition.openPostFragment(requireActivity(), viewModel.postId)
    }

    /**
     * The menu is cleared before it is rebuilt, because this runs on every postLoadedEvent and
     * every onResume, and entries would pile up otherwise. Authors always get copy-link, plus
     * delete and edit only for some posts. Everyone else gets copy-link and complaint.
     */
    private fun showPostMenu(menuFrame: TaborMenuFrame, post: PostData) {
        menuFrame.clearItems()
        if (post.user.id == viewModel.currentUserId) {
            val builder = MenuEntryBinder(menuFrame)
            builder.bindEntry({
                copyPostLink()
            }, R.string.post_title_copy_url)
            // Delete and edit appear only for posts still in CHECK moderation or of PRIVATE type,
            // so an approved public post offers only copy-link to its author.
            val allowDelete = post.post.moderated == PostModeratedStatus.CHECK ||
                post.post.postType == PostType.PRIVATE
            if (allowDelete) {
                builder.bindEntry({
                    transition.showConfirmDialogDefault(requireContext(),
                        ResourceIds.deletePostIcon, null, getString(R.string.post_alert_delete_post),
                    ) {
                        // Runs only after the user confirms the delete alert.
                        viewModel.savePost()
                    }
                }, R.string.post_title_delete)
                builder.bindEntry({
                    // Request code 88 is the value onActivityResult checks to read the edit
                    // screen's deleted and edited flags.
                    transition.openEditPost(this, post.post.id, 88)
                }, R.string.post_title_edit)
            }
        } else {
            val builder = MenuEntryBinder(menuFrame)
            builder.bindEntry({
                copyPostLink()
            }, R.string.post_title_copy_url)
            builder.bindEntry({
                showComplaintDialog()
            }, R.string.post_title_complaint)
        }
    }

    /**
     * Expects the adapter to already hold a PostItem, because the non-null cast throws otherwise.
     * A null status changes no fields and only redraws the post row. A non-null status copies the
     * like, dislike, counts and rating onto the shared post object.
     */
    private fun updateLikesState(it: FeedLikesStatus?) {
        val item = adapter.items.firstOrNull { item -> item is CommentsAdapter.PostItem } as CommentsAdapter.PostItem
        it?.run {
            item.post.isLikedByMe = isLikedByMe
            item.post.isDislikedByMe = isDislikedByMe
            item.post.totalLikeCount = post.totalLikeCount
            item.post.totalNolikeCount = post.totalNolikeCount
            item.post.rating = post.rating
        }
        val position = adapter.items.indexOfFirst { item -> item is CommentsAdapter.PostItem }
        adapter.notifyItemChanged(position)
    }

    private fun copyComment(comment: String) {
        Clipboard(requireContext()).putText(comment)
        Toast.makeText(requireContext(), getString(R.string.common_comment_copied), Toast.LENGTH_SHORT).show()
    }

    private fun copyPostLink() {
        Clipboard(requireContext()).putText(
            getString(R.string.post_title_url, viewModel.postId))
        Toast.makeText(
            requireContext(), getString(R.string.post_url_copied), Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Back presses go to super first. If super does not consume the press and a PostItem and
     * target fragment exist, the current likes, post id and flags are sent to the target with
     * result code -1, which is Activity.RESULT_OK. Returning false lets the normal back navigation
     * continue after the result is delivered.
     */
    override fun handleBackPressed(): Boolean {
        if (super.handleBackPressed()) {
            return true
        } else if (activity != null) {
            val postItem = (adapter.items.firstOrNull { it is CommentsAdapter.PostItem }
                    as? CommentsAdapter.PostItem) ?: return super.handleBackPressed()
            val target = targetFragment as? ApplicationFragment
            if (target != null) {
                val requestCode = targetRequestCode
                val intent = Intent()
                intent.putExtra(EXTRA_LIKES_OUT, FeedLikesStatus(postItem.post.isLikedByMe,
                    postItem.post.isDislikedByMe,
                    FeedLikesPost(postItem.post.totalLikeCount, postItem.post.totalNolikeCount,
                        postItem.post.rating)) as Parcelable)
                intent.putExtra(EXTRA_POST_ID, viewModel.postId)
                // The edited flag is the view model's reported flag, which onActivityResult sets
                // after a successful edit. The deleted flag is its saved flag.
                intent.putExtra(EXTRA_IS_EDITED_OUT, viewModel.isReported)
                intent.putExtra(EXTRA_IS_DELETED_OUT, viewModel.isSaved)
                target.deliverActivityResult(requestCode, -1, intent)
            }
        }
        return false
    }

    private fun deleteComment(comment: PostCommentData) {
        viewModel.deleteComment(comment)
        transition.showFragmentMessage(this, getString(R.string.comment_deleted))
    }

    /**
     * The list is rebuilt on every isPublicLive change. The open-post action leads the list only
     * when isPublicLive is true, so the toolbar shows three or four actions. The favorite action
     * uses whatever icon favoriteIcon held at build time.
     */
    private fun buildMenuItems() = mutableListOf<ToolbarAction>().apply {
        if (viewModel.isPublicLive.value == true) {
            add(ToolbarAction(ResourceIds.openPostIcon, {
                openPostDetails()
            }))
        }
        add(ToolbarAction(favoriteIcon, {
            viewModel.onActionClicked()
        }))
        add(ToolbarAction(ResourceIds.shareIcon, {
            sharePost()
        }))
        add(ToolbarAction(ResourceIds.menuIcon, {
            menuFrame.toggleMenuVisible()
        }))
    }

    override fun createToolbarConfig(layoutInflater: LayoutInflater) = ToolbarConfig(
        content = (layoutInflater.inflate(
            R.layout.view_post_detail_title,
            null
        ) as TextView).apply {
            setText(R.string.post_title_comments)
            gravity = Gravity.LEFT
        },
        toolbarActions = buildMenuItems(),
        contentGravity = Gravity.CENTER or Gravity.LEFT
    )

    /**
     * A selectedCommentId of 0 means no reply target, so the next message goes to the post.
     */
    override fun onVoiceRecordingReset() {
        adapter.selectedCommentId = 0L
    }

    /**
     * With selectedCommentId 0 the text goes out as a plain comment. Otherwise it is addressed to
     * the author of replyCommentData, set in onCommentReply. The id is reset afterwards so the
     * following message is not also a reply.
     */
    override fun onTextSent(text: String) {
        if (adapter.selectedCommentId == 0L) {
            viewModel.sendComment(text)
        } else {
            viewModel.sendComment(text, adapter.replyCommentData.user.id)
        }
        adapter.selectedCommentId = 0L
    }

    /**
     * Follows the same reply rule as onTextSent.
     */
    override fun onStickerSelected(stickerGroup: StickerGroup, sticker: StickerData) {
        if (adapter.selectedCommentId == 0L) {
            viewModel.sendSticker(sticker)
        } else {
            viewModel.sendSticker(sticker, adapter.replyCommentData.user.id)
        }
        adapter.selectedCommentId = 0L
    }

    override fun onInterestClick(interestId: Int, interest: String) {
        transition.openInterestTheme(requireActivity(), interestId, interest)
    }

    override fun onStickersLoaded(stickers: List<StickerData>) {
        adapter.stickers = stickers
    }

    override fun onUserClick(userId: Long) {
        transition.openProfileInterests(requireActivity(), userId)
    }

    /**
     * Copies the adapter items into the view model so that onCreate can restore them after
     * recreation without reloading. The background switches to the comments colour as soon as any
     * CommentItem is present.
     */
    override fun onItemsChanged(items: List<Any>) {
        viewModel.commentItems = ArrayList(items)
        context?.apply {
            postRecyclerView.setBackgroundColor(
                ContextCompat.getColor(
                    this, if (items.any { it is CommentsAdapter.CommentItem})
                        DimenIds.commentsBackground else DimenIds.noCommentsBackground)
            )
        }
    }

    /**
     * Like results come back through likeStatusEvent into updateLikesState.
     */
    override fun onPostClick(postId: Long) {
        viewModel.likePost(postId)
    }

    override fun onVideoHelper(helper: PlayerHelper?) {
        solriNorController.openPlayer(this, helper)
    }

    /**
     * Results come back through unlikeStatusEvent into updateLikesState.
     */
    override fun onPostLike(postId: Long) {
        viewModel.unlikePost(postId)
    }

    /**
     * The viewer gets every photo preview among the cached items and starts at the tapped one.
     */
    override fun onPhotoClick(photoData: CommentsAdapter.PhotoItem) {
        val images = viewModel.commentItems.filterIsInstance<CommentsAdapter.PhotoItem>()
        transition.openPostPhotoViewer(requireActivity(),
            ArrayList(images.map { it.imgPreview }),
            photoData.imgPreview
        )
    }

    /**
     * Sets both the reply data and its id, which onTextSent and onStickerSelected check before
     * sending.
     */
    override fun onCommentReply(item: PostCommentData) {
        adapter.replyCommentData = item
        adapter.selectedCommentId = item.comment.id
        showUserInfo(item.user.gender, item.user.name)
    }

    override fun onCommentEdit(item: PostCommentData) {
        transition.openProfile(requireActivity(), item.user.id)
    }

    /**
     * The post or comment author gets reply, copy and moderate, where moderate leads to
     * showCommentActions. Others get reply, delete and copy.
     */
    override fun onCommentLike(item: PostCommentData) {
        val authorUserId = viewModel.post?.user?.id
        val isMyPost = authorUserId != null && authorUserId == viewModel.currentUserId
        val isCommentMine = item.user.id == viewModel.currentUserId
        if (isCommentMine || isMyPost) {
            ActionSheetBuilder(requireActivity())
                .addAction(R.string.comment_sheet_reply) { onCommentReply(item) }
                .addAction(R.string.comment_sheet_copy) { copyComment(item.comment.text) }
                .addAction(R.string.comment_sheet_moderate) { showCommentActions(item) }
                .create()
                .show()
        } else {
            ActionSheetBuilder(requireActivity())
                .addAction(R.string.comment_sheet_reply) { onCommentReply(item) }
                .addAction(R.string.comment_sheet_delete) { deleteComment(item) }
                .addAction(R.string.comment_sheet_copy) { copyComment(item.comment.text) }
                .create()
                .show()
        }
    }

    override fun onCollapseReplies() {
        hideSuggestions()
    }

    /**
     * Обрабатывает возвращаемые значения от фрагментов
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request 88, the edit screen started from the post menu, is handled here.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 88 && data != null) {
            val isDeleted = data.getBooleanExtra(EXTRA_IS_DELETED_OUT, false)
            // Marking the post deleted before going back lets handleBackPressed report the deletion to
            // the target fragment.
            if (isDeleted) {
                viewModel.setSaved(true)
                activity?.onBackPressed()
            }
            // An edited post is flagged so that back navigation reports it. refresh fires
            // refreshEvent, which clears the adapter before the content arrives again.
            if (data.getBooleanExtra(EXTRA_IS_EDITED_OUT, false)) {
                viewModel.setReported(true)
                viewModel.refresh()
            }
        }
    }

    /**
     * Input starts with stickers and photos disabled. A missing post id argument becomes 0L. The
     * view model is built once per fragment through the factory and survives recreation. mainView
     * is inflated here, and createContentView later returns it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStickersEnabled(false)
        setPhotoEnabled(false)
        setHintText(getString(R.string.comment_write_hint))

        val postId = arguments?.getLong(EXTRA_POST_ID) ?: 0L
        val preview = arguments?.getParcelable<FeedShortContentObject>(EXTRA_POST_PREVIEW)
        viewModel = ViewModelProvider(this, ViewModelFactory { PostDetailViewModel(postId, preview) }).get(PostDetailViewModel::class.java)
        mainView = layoutInflater.inflate(R.layout.fragment_post_comments, null)

        postRecyclerView = mainView.findViewById(R.id.post_recycler_view)
        postRecyclerView.layoutManager = LinearLayoutManager(postRecyclerView.context)
        postRecyclerView.setCacheManager(CacheManager.DEFAULT)

        val islistener = YouTubeFullscreenListener(this, solriNorController)
        val youTubeManager = YouTubePlayerManager(this, islistener)
        adapter = CommentsAdapter(requireContext(), youTubeManager, resources.configuration.orientation, this)
        postRecyclerView.adapter = adapter

        // Restores any player state that onSaveInstanceState wrote.
        solriNorController.restorePlayer(this, savedInstanceState)

        // A fresh start loads from the view model. On recreation the favorite state is published
        // again from the saved bundle. Cached items are re-added when the retained view model
        // still has them, and loading restarts when it has none.
        if (savedInstanceState == null) {
            viewModel.start()
        } else {
            val isInFavorite = savedInstanceState.getBoolean(STATE_IS_IN_FAVORITES)
            viewModel.actionStateEvent.post(isInFavorite)
            if (viewModel.commentItems.isEmpty()) {
                viewModel.start()
            } else {
                adapter.addItems(viewModel.commentItems)
            }
        }

        viewModel.isPublicLive.observe(this) {
            propagateToolbarActions(buildMenuItems())
        }
        viewModel.contentItemsEvent.observe(this) {
            adapter.addItems(it ?: emptyList())
        }

        // Paging begins only once the first comments are ready. lastPageEvent removes the listener
        // again.
        viewModel.commentsReadyEvent.observe(this) {
            postRecyclerView.addOnScrollListener(PagingScrollListener())
        }

        viewModel.feedItemsEvent.observe(this) {
            adapter.addItems(it ?: emptyList())
        }

        viewModel.refreshEvent.observe(this) {
            adapter.clearItems()
        }

        // The comments flag and the feed flag both drive this widget, so whichever emitted last
        // decides whether it is visible.
        val progressWidget = mainView.findViewById<PopProgressWidget>(R.id.progress_widget)

        viewModel.commentsAvailable.observe(this) {
            progressWidget.setVisible(it == true)
        }
        viewModel.feedStateLive.observe(this) {
            progressWidget.setVisible(it == true)
        }

        viewModel.errorEvent.observe(this) {
            transition.showFragmentErrorAlt(this, it)
        }

        viewModel.reportResultEvent.observe(this) {
            Toast.makeText(requireContext(), R.string.photo_complaint_sent, Toast.LENGTH_SHORT).show()
            // A true result closes this screen after the toast.
            if (it.isTrue()) popOrFinish()
        }

        viewModel.accessDeniedEvent.observe(this) {
            CustomAlertDialog(requireContext())
                .apply {
                    setTitle(R.string.alert_title_subscribe)
                    setMessageRes(R.string.alert_message_subscribe)
                }
                .show()
        }

        viewModel.lastPageEvent.observe(this) {
            // This removes every scroll listener on the list, not only the paging one.
            postRecyclerView.clearOnScrollListeners()
        }

        viewModel.unlikeStatusEvent.observe(this) {
            updateLikesState(it)
        }

        viewModel.likeStatusEvent.observe(this) {
            updateLikesState(it)
        }

        // A new comment goes before the first existing comment, and the list scrolls there. With
        // no comments yet, the last item is dropped and the new one is appended. For example, with
        // three items and none a comment, index 2 is removed and the comment lands at index 2.
        viewModel.newCommentEvent.observe(this) {
            if (it != null) {
                val firstPosition = adapter.items.indexOfFirst { item -> item is CommentsAdapter.CommentItem }
                if (firstPosition > -1) {
                    adapter.addItem(it, firstPosition)
                    postRecyclerView.layoutManager?.scrollToPosition(firstPosition)
                } else {
                    adapter.removeItem(adapter.items.size - 1)
                    adapter.addItem(it, adapter.items.size)
                }
            }
        }

        // The event value is an adapter position, which is removed directly.
        viewModel.commentPositionEvent.observe(this) {
            if (it != null) {
                adapter.removeItem(it)
            }
        }

        // Swaps the favorite icon, then calls attachToActivity so the toolbar is rebuilt with it.
        viewModel.actionStateEvent.observe(this) {
            favoriteIcon = if (it == true) {
                favoriteIconOn
            } else {
                favoriteIconOff
            }
            attachToActivity()
        }

        viewModel.messageEvent.observe(this) {
            if (it != null) {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.postLoadedEvent.observe(this) {
            if (it != null) {
                showPostMenu(menuFrame, it)
            }
        }

        // The view model can close the screen by itself through this event.
        viewModel.dialogCloseEvent.observe(this) {
            activity?.onBackPressed()
        }

        // This is assigned after the observers are registered, which works because LiveData
        // delivers nothing before the fragment is started.
        menuFrame = mainView.findViewById(R.id.menu_frame)

        addExtraView(postRecyclerView)

        // Canceled dialogs are ignored, and a report goes out only when a reason came back.
        setFragmentResultListener("COMPLAINT_REQUEST_KEY") { _, result ->
            if (!result.getBoolean("IS_CANCELED_EXTRA", false)) {
                val reason = result.getSerializable("REASON_DATA") as? PhotoComplaintReason
                val comment = result.getString("COMMENT_DATA")
                val hide = result.getBoolean("HIDE_DATA")
                if (reason != null) {
                    Toast.makeText(requireContext(), R.string.photo_complaint_sent, Toast.LENGTH_SHORT).show()
                    viewModel.reportPost(reason, comment, hide)
                }
            }
        }

        // The dialog returns its original arguments under IN_ARGUMENTS_EXTRA, and the comment is
        // read back from them together with the complaint flag.
        setFragmentResultListener("REMOVE_COMMENT_REQUEST_KEY") { _, data ->
            val bundle = data.getBundle("IN_ARGUMENTS_EXTRA")
            val complaintFlag = data.getBoolean("COMPLAINT_FLAG_EXTRA", false)
            if (bundle != null) {
                val item = bundle.getSerializable("COMMENT_EXTRA") as PostCommentData
                viewModel.complainAboutComment(item, complaintFlag)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the adapter's handler and video players when the fragment itself is destroyed.
        adapter.releaseHandler()
        adapter.clearVideoPlayers()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the post menu from the cached post when returning to the screen.
        viewModel.post?.apply { showPostMenu(menuFrame, this) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A favorite state that was never set is saved as false. Player state is saved only if the
        // adapter exists, since onCreate may not have finished.
        val actionState = viewModel.actionStateEvent.value
        outState.putBoolean(STATE_IS_IN_FAVORITES, actionState ?: false)
        if (::adapter.isInitialized) {
            solriNorController.saveState(outState, adapter.getPlayingVideo() as? PlayerHelper)
        }
    }

    override fun createContentView(parent: ViewGroup): View {
        // Если перед использованием вида, он был добавлен в иерархию,
        // удаляем его оттуда, тем самым убираем 'IllegalStateException'
        if (mainView.parent != null && mainView.parent is ViewGroup) {
            val parentLocal = mainView.parent as ViewGroup
            parentLocal.removeView(mainView)
        }
        return mainView
    }

    // Loads the next comments page once the list is scrolled to its last item
    private inner class PagingScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Loads only when scrolling stops with the last item visible. For example, with 20 items a
         * last visible position of 19 triggers a load. Each later idle stop at the bottom asks
         * again.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager = postRecyclerView.layoutManager as LinearLayoutManager
                val adapter = recyclerView.adapter!!
                if (layoutManager.findLastVisibleItemPosition() == adapter.itemCount - 1) {
                    viewModel.loadNextCommentsPage()
                }
            }
        }
    }

    /**
     * Keys shared by the fragment arguments, the result intent for the target fragment, the
     * edit-screen result and the saved state.
     */
    companion object {
        private const val EXTRA_POST_ID = "POST_ID_EXTRA"
        private const val EXTRA_POST_PREVIEW = "POST_PREVIEW_EXTRA"
        private const val EXTRA_LIKES_OUT = "LIKES_OUT_EXTRA"
        private const val EXTRA_IS_EDITED_OUT = "IS_EDITED_OUT_EXTRA"
        private const val EXTRA_IS_DELETED_OUT = "IS_DELETED_OUT_EXTRA"
        private const val STATE_IS_IN_FAVORITES = "STATE_IS_IN_FAVORITES"
    }
}
