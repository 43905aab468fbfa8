/*
 * Shows one feed post and its comment thread in a scrolling list, on top of a message-input base
 * fragment that is used here to write text or sticker comments. onCreate builds a PostViewModel
 * from the post id and preview in the arguments, inflates the layout, attaches a PostAdapter and
 * then observes the view model's LiveData streams, which drive adding and removing list items,
 * progress, the favourites icon and the overflow menu. Adapter callbacks and menu entries either
 * call the view model or navigate through TransitionManager. Results come back from dialogs
 * through fragment result listeners and from the edit screen through onActivityResult. On back
 * press the like, edit and delete state is posted to the target fragment.
 */
package ru.dalmenix.search2.activities.feeds.post

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cache.DefaultCacheManager

import im.ene.toro.widget.Container

import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.activities.Clipboard
import app.fragment.ApplicationFragment
import app.fragment.ToolBarAction
import app.fragment.ToolBarConfig
import ru.dalmenix.search2.activities.feeds.YouTubeCallback
import ru.dalmenix.search2.activities.feeds.post.adapter.PostAdapter
import ru.dalmenix.search2.activities.feeds.utils.youtube.YouTubeFullscreenHelper
import ru.dalmenix.search2.activities.feeds.utils.youtube.YouTubePlayerHelper
import ru.dalmenix.search2.activities.feeds.utils.youtube.YouTubePlayerManager
import ru.dalmenix.search2.activities.inputmessage.InputMessageApplicationFragment
import ru.dalmenix.search2.dao.PostComplaintReason
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.StickerGroup
import ru.dalmenix.search2.data.enums.PostModeratedStatus
import ru.dalmenix.search2.data.feed.likes.FeedLikesPost
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import ru.dalmenix.search2.data.feed.post.PostData
import ru.dalmenix.search2.data.feed.post.PostType
import ru.dalmenix.search2.data.feed.post.comments.PostCommentData
import ru.dalmenix.search2.data.feed.shortcontent.FeedShortContentObject
import ru.dalmenix.search2.dialogs.AlertViewDialog
import ru.dalmenix.search2.dialogs.RemoveCommentDialogFragment
import ru.dalmenix.search2.isTrue
import app.transition.TransitionManager
import ru.dalmenix.search2.showWithResult
import ru.dalmenix.search2.widgets.PopProgressWidget
import ru.dalmenix.search2.widgets.TaborContextMenuBuilder
import ru.dalmenix.search2.widgets.menuframe.TaborMenuBuilder
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame

/**
 * Acts as the PostAdapter.Callback itself, so every tap inside a list row comes back to one of the
 * override methods below.
 */
@StabilityInferred(parameters = 0)
class PostApplicationFragment :
    InputMessageApplicationFragment(),
    PostAdapter.Callback {
    /**
     * Keys for arguments, saved state and result intents; REQUEST_CODE_EDIT_POST is matched in
     * onActivityResult when the edit screen returns.
     */
    companion object {
        const val POST_PREVIEW_EXTRA = "POST_PREVIEW_EXTRA"
        const val POST_ID_EXTRA = "POST_ID_EXTRA"
        const val LIKES_OUT_EXTRA = "LIKES_OUT_EXTRA"
        const val IS_EDITED_OUT_EXTRA = "IS_EDITED_OUT_EXTRA"
        const val IS_DELETED_OUT_EXTRA = "IS_DELETED_OUT_EXTRA"
        const val COMPLAINT_REQUEST_KEY = "COMPLAINT_REQUEST_KEY"
        const val REMOVE_COMMENT_REQUEST_KEY = "REMOVE_COMMENT_REQUEST_KEY"
        const val COMMENT_EXTRA = "COMMENT_EXTRA"
        const val STATE_IS_IN_FAVORITES = "STATE_IS_IN_FAVORITES"
        const val REQUEST_CODE_EDIT_POST = 88
    }

    /**
     * Created in onCreate, so any member that touches it before onCreate has run would throw for
     * an uninitialized lateinit.
     */
    private lateinit var viewModel: PostViewModel
    /**
     * Inflated once in onCreate without a parent and handed out again by getContentView.
     */
    private lateinit var mainView: View
    private lateinit var menuFrame: TaborMenuFrame
    private lateinit var postRecyclerView: Container
    private val transition by ServiceDelegate(TransitionManager::class.java)
    /**
     * init is called in onCreate with the saved state, and the current player state is written
     * back in onSaveInstanceState.
     */
    private var youTubeFullscreenHelper = YouTubeFullscreenHelper()

    private lateinit var adapter: PostAdapter

    /**
     * Expects a DescriptionData item in the list, because the hard cast fails otherwise. With a
     * non-null status it copies the like and dislike flags and the counters into that item's post
     * object in place. A null status only triggers a redraw of the row.
     */
    private fun changePostWithLike(feedLikesStatus: FeedLikesStatus?) {
        val data = adapter.items.find { it is PostAdapter.DescriptionData } as PostAdapter.DescriptionData
        if (feedLikesStatus != null) {
            data.post.apply {
                isLikedByMe = feedLikesStatus.isLikedByMe
                isDislikedByMe = feedLikesStatus.isDislikedByMe
                totalLikeCount = feedLikesStatus.post.totalLikeCount
                totalNolikeCount = feedLikesStatus.post.totalNolikeCount
                rating = feedLikesStatus.post.rating
            }
        }
        // The index is looked up again here so that only the description row is rebound, not the
        // whole list.
        val i = adapter.items.indexOfFirst { it is PostAdapter.DescriptionData }
        adapter.notifyItemChanged(i)
    }

    private fun copyCommentToClipboard(text: String) {
        val clip = Clipboard(requireContext())
        clip.putText(text)
        Toast.makeText(requireContext(), getString(R.string.feeds_post_copy_message), Toast.LENGTH_SHORT).show()
    }

    /**
     * The copied text is a string resource formatted with the post id, so it is the same for every
     * photo in the post.
     */
    private fun copyCurrentPhotoUrl() {
        val clip = Clipboard(requireContext())
        clip.putText(getString(R.string.feeds_post_copy_link_id, viewModel.postId))
        Toast.makeText(requireContext(), getString(R.string.feeds_post_copy_link_message), Toast.LENGTH_SHORT).show()
    }

    /**
     * The two icons swap through favoriteIconRes when the isInFavorites observer fires, and the
     * toolbar is then rebuilt so the new icon is read.
     */
    private val favoriteIconNotActive = R.drawable.icn_sm_favorite_white_ghost
    private val favoriteIconActive = R.drawable.icn_sm_favorite_white_solid
    private var favoriteIconRes = favoriteIconNotActive

    override fun onCreateToolBarContent(layoutInflater: LayoutInflater): ToolBarConfig {
        val textView = layoutInflater.inflate(R.layout.toolbar_text, null) as TextView
        textView.gravity = Gravity.LEFT
        textView.setText(R.string.feeds_post_title)
        return ToolBarConfig(
            content = textView,
            actions = createToolBarActions(),
            contentGravity = Gravity.LEFT or Gravity.CENTER_VERTICAL,
        )
    }

    /**
     * Builds the actions in display order. The reply-by-message action goes first, and only when
     * shareEnabledLive is currently true, so with sharing disabled only three actions appear. The
     * shareEnabledLive observer calls this again so the list follows the current value.
     */
    private fun createToolBarActions(): List<ToolBarAction> {
        val actions = mutableListOf<ToolBarAction>()
        if (viewModel.shareEnabledLive.value == true) {
            actions.add(
                ToolBarAction(R.drawable.icn_sm_reply_light_grey) {
                    openPostShareViaMessage()
                },
            )
        }
        actions.add(
            ToolBarAction(favoriteIconRes) {
                viewModel.switchIsInFavoritesState()
            },
        )
        actions.add(
            ToolBarAction(R.drawable.icn_sm_share_white) {
                openPostShare()
            },
        )
        actions.add(
            ToolBarAction(R.drawable.icn_sm_toolbar_dots) {
                menuFrame.toggleMenus()
            },
        )
        return actions
    }

    /**
     * The confirmation is shown right after the request is handed to the view model, without
     * waiting for it to finish.
     */
    private fun onCommentComplaint(data: PostCommentData) {
        viewModel.onComplaintComment(data)
        transition.openMessageNotify(this, getString(R.string.comment_complaint_sent))
    }

    /**
     * Removes your own comment at once. A post author removing someone else's comment gets a
     * dialog instead, and the comment travels in its arguments so the REMOVE_COMMENT_REQUEST_KEY
     * listener can read it back. Anyone else gets nothing.
     */
    private fun onRemoveClicked(data: PostCommentData) {
        val isPostAuthor = viewModel.post?.user?.let { it.id == viewModel.myProfileId } ?: false
        if (data.user.id == viewModel.myProfileId) {
            viewModel.onRemoveComment(data)
        } else if (isPostAuthor && isAdded) {
            val bundle = Bundle()
            bundle.putSerializable(COMMENT_EXTRA, data)
            val dialog = RemoveCommentDialogFragment()
            dialog.arguments = bundle
            dialog.showWithResult(parentFragmentManager, null, REMOVE_COMMENT_REQUEST_KEY)
        }
    }

    /**
     * The isAdded check keeps parentFragmentManager from being touched while the fragment is
     * detached; the choice comes back through the COMPLAINT_REQUEST_KEY listener.
     */
    private fun openComplainDialog() {
        if (isAdded) {
            val dialog = PostComplaintDialog()
            dialog.showWithResult(parentFragmentManager, null, COMPLAINT_REQUEST_KEY)
        }
    }

    /**
     * Sends a plain-text link built from the post id through the system chooser.
     */
    private fun openPostShare() {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.feeds_post_share_link_id, viewModel.postId))
        shareIntent.type = "text/plain"
        startActivity(Intent.createChooser(shareIntent, getString(R.string.feeds_post_tell_friends)))
    }

    private fun openPostShareViaMessage() {
        transition.openSharePost(requireActivity(), viewModel.postId)
    }

    /**
     * Entries are cleared first because this runs both from onResume and from the reloadMenu
     * stream, and repeated calls must not stack duplicate items. The owner gets copy-link, plus
     * delete and edit only while the post is in CHECK moderation or is private. Other users get
     * copy-link and complain.
     */
    private fun reloadMenu(menuFrame: TaborMenuFrame, post: PostData) {
        menuFrame.clearEntries()
        if (post.user.id == viewModel.myProfileId) {
            TaborMenuBuilder(menuFrame).apply {
                appendTextMenu(R.string.feeds_post_copy_link) {
                    copyCurrentPhotoUrl()
                }
                if (post.post.moderated == PostModeratedStatus.CHECK || post.post.postType == PostType.PRIVATE) {
                    appendTextMenu(R.string.feeds_post_delete) {
                        // Deletion waits for confirmation. The deletePostComplete observer then
                        // closes the screen.
                        transition.openQuestion(
                            requireContext(),
                            R.drawable.pic_attention,
                            null,
                            getString(R.string.feeds_post_delete_query),
                        ) {
                            viewModel.deletePost()
                        }
                    }
                    appendTextMenu(R.string.feeds_post_edit) {
                        // Started for a result with REQUEST_CODE_EDIT_POST so that
                        // onActivityResult can react to an edit or a delete.
                        transition.openPostEdit(this@PostApplicationFragment, post.post.id, REQUEST_CODE_EDIT_POST)
                    }
                }
            }
        } else {
            TaborMenuBuilder(menuFrame).apply {
                appendTextMenu(R.string.feeds_post_copy_link) {
                    copyCurrentPhotoUrl()
                }
                appendTextMenu(R.string.feeds_post_complain) {
                    openComplainDialog()
                }
            }
        }
    }

    /**
     * The same mainView is returned on every call, so it has to leave any previous parent first.
     * Android throws when a view that already has a parent is added to another one.
     */
    override fun getContentView(parent: ViewGroup): View {
        if (mainView.parent != null) {
            val parent = mainView.parent
            if (parent is ViewGroup) {
                parent.removeView(mainView)
            }
        }
        return mainView
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Each flag is checked on its own and a null intent is ignored. Deleted marks the view
        // model and leaves the screen. Edited marks it and reloads the post so the list shows the
        // new content.
        if (requestCode == REQUEST_CODE_EDIT_POST) {
            data?.let {
                val isPostDeleted = it.getBooleanExtra(IS_DELETED_OUT_EXTRA, false)

                if (isPostDeleted) {
                    viewModel.setPostDeleted(true)
                    activity?.onBackPressed()
                }

                val isPostEdited = it.getBooleanExtra(IS_EDITED_OUT_EXTRA, false)

                if (isPostEdited) {
                    viewModel.setPostEdited(true)
                    viewModel.reloadPost()
                }
            }
        }
    }

    /**
     * Mirrors the adapter items into the view model, which outlives configuration changes, so
     * onCreate can restore the list without reloading it. The background colour switches to the
     * empty variant when no comment rows exist.
     */
    override fun onAdapterDataChanged(items: List<Any>) {
        viewModel.setAdapterItems(ArrayList(items))

        val context = context ?: return
        if (items.none { it is PostAdapter.CommentData }) {
            postRecyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.tabor_feed_post_empty_background))
        } else {
            postRecyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.tabor_feed_post_background))
        }
    }

    /**
     * The base class, which handles the input panel, gets the first chance. After that, if a
     * target fragment exists, it receives the current like counters, post id and edited and
     * deleted flags with RESULT_OK. Returning false lets the normal back navigation continue.
     */
    override fun onBackPressed(): Boolean {
        if (super.onBackPressed()) {
            return true
        }
        if (activity != null) {
            val descriptionData = adapter.items.firstOrNull { it is PostAdapter.DescriptionData } as? PostAdapter.DescriptionData ?: return super.onBackPressed()
            (targetFragment as? ApplicationFragment)?.let {
                val intent = Intent()
                intent.putExtra(
                    LIKES_OUT_EXTRA,
                    FeedLikesStatus(
                        descriptionData.post.isLikedByMe,
                        descriptionData.post.isDislikedByMe,
                        FeedLikesPost(
                            descriptionData.post.totalLikeCount,
                            descriptionData.post.totalNolikeCount,
                            descriptionData.post.rating,
                        ),
                    ) as Parcelable,
                )
                intent.putExtra(POST_ID_EXTRA, viewModel.postId)
                intent.putExtra(IS_EDITED_OUT_EXTRA, viewModel.isPostEdited())
                intent.putExtra(IS_DELETED_OUT_EXTRA, viewModel.isPostDeleted())
                it.postOnActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
            }
            return false
        }
        return false
    }

    /**
     * A reply id of 0L is how the adapter and onSendMessageClicked recognise that there is no
     * reply target.
     */
    override fun onCancelReplyClicked() {
        adapter.setReplyCommentId(0L)
    }

    override fun onCancelReplyCommentClick() {
        cancelReplyState()
    }

    override fun onCommentClick(data: PostCommentData) {
        transition.openProfile(requireActivity(), data.user.id)
    }

    /**
     * The comment author and the post author see reply, copy and remove. Everyone else sees reply,
     * complain and copy. Remove still goes through onRemoveClicked, which picks direct removal or
     * the dialog.
     */
    override fun onCommentLongClick(data: PostCommentData) {
        val isUserComment = data.user.id == viewModel.myProfileId
        val isPostAuthor = viewModel.post?.user?.let { it.id == viewModel.myProfileId } ?: false
        if (isUserComment || isPostAuthor) {
            TaborContextMenuBuilder(requireActivity())
                .addItem(R.string.feeds_post_comment_reply) {
                    onReplyCommentClick(data)
                }
                .addItem(R.string.feeds_post_comment_copy_text) {
                    copyCommentToClipboard(data.comment.text)
                }
                .addItem(R.string.status_comment_remove_menu_item) {
                    onRemoveClicked(data)
                }
                .build()
                .show()
        } else {
            TaborContextMenuBuilder(requireActivity())
                .addItem(R.string.feeds_post_comment_reply) {
                    onReplyCommentClick(data)
                }
                .addItem(R.string.comment_complaint) {
                    onCommentComplaint(data)
                }
                .addItem(R.string.feeds_post_comment_copy_text) {
                    copyCommentToClipboard(data.comment.text)
                }
                .build()
                .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPhotoAttachmentsEnabled(false)
        setVoiceRecordingEnabled(false)
        setMessageEditHint(getString(R.string.input_comment_edit_hint))
        // Falls back to 0L when there are no arguments; getLong also yields 0 for a missing key.
        val postId = arguments?.getLong(POST_ID_EXTRA) ?: 0L
        val previewData = arguments?.getParcelable<FeedShortContentObject?>(POST_PREVIEW_EXTRA)
        // The factory only runs when no PostViewModel is retained for this fragment yet. After a
        // configuration change the provider returns the existing instance with its loaded items.
        viewModel = ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = PostViewModel(postId, previewData) as T
            },
        ).get(PostViewModel::class.java)
        // Inflated with a null parent because the base class places the view itself through
        // getContentView.
        mainView = layoutInflater.inflate(R.layout.fragment_post, null)
        postRecyclerView = mainView.findViewById(R.id.rvPost)
        postRecyclerView.layoutManager = LinearLayoutManager(postRecyclerView.context)
        postRecyclerView.setCacheManager(DefaultCacheManager.INSTANCE)
        adapter =
            PostAdapter(
                requireContext(),
                YouTubePlayerManager(this, YouTubeCallback(this@PostApplicationFragment, youTubeFullscreenHelper)),
                resources.configuration.orientation,
                this,
            )
        postRecyclerView.adapter = adapter

        youTubeFullscreenHelper.init(this, savedInstanceState)

        // A fresh start loads everything. On restore the favourites flag is pushed back from the
        // bundle, and the list is rebuilt from the retained adapter items. If the view model is
        // new and holds no items, the data is loaded again.
        if (savedInstanceState == null) {
            viewModel.init()
        } else {
            viewModel.isInFavorites().call(savedInstanceState.getBoolean(STATE_IS_IN_FAVORITES))
            if (viewModel.adapterItems.isEmpty()) {
                viewModel.init()
            } else {
                adapter.addData(viewModel.adapterItems)
            }
        }

        // Rebuilding the actions here adds or removes the reply-by-message action whenever sharing
        // availability changes.
        viewModel.shareEnabledLive.observe(this) {
            notifyToolBarActionsUpdated(createToolBarActions())
        }

        viewModel.addPostData.observe(this) {
            adapter.addData(it ?: emptyList())
        }
        // Paging starts only after the view model asks for it; removePaginationForComments later
        // clears every scroll listener on the list.
        viewModel.addPaginationForComments.observe(this) {
            postRecyclerView.addOnScrollListener(CommentsScrollListener())
        }
        viewModel.addCommentsData.observe(this) {
            adapter.addData(it ?: emptyList())
        }
        viewModel.clearData.observe(this) {
            adapter.clearData()
        }
        val popProgressView = mainView.findViewById<PopProgressWidget>(R.id.popProgressView)
        viewModel.isCommentsProgressLive().observe(this) {
            popProgressView.setProgress(it)
        }
        viewModel.isPostProgressLive().observe(this) {
            popProgressView.setProgress(it)
        }
        viewModel.errorEvent.observe(this) {
            transition.openTaborNotify(this, it)
        }
        // A true payload also closes the screen after the confirmation toast.
        viewModel.eventComplaintSuccess.observe(this) {
            Toast.makeText(requireContext(), R.string.feeds_post_complaint_sent_complete, Toast.LENGTH_SHORT).show()
            if (it.isTrue()) {
                finish()
            }
        }
        viewModel.eventComplaintErrorDialog.observe(this) {
            val dialog = AlertViewDialog(requireContext())
            dialog.setTitle(R.string.feeds_post_complain_title)
            dialog.setHeaderText(R.string.feeds_post_complaint_already_sent)
            dialog.show()
        }
        viewModel.removePaginationForComments.observe(this) {
            postRecyclerView.clearOnScrollListeners()
        }
        viewModel.setLikeComplete.observe(this) {
            changePostWithLike(it)
        }
        viewModel.setDislikeComplete.observe(this) {
            changePostWithLike(it)
        }
        // A new comment is inserted at the first comment's position, so it appears at the top of
        // the thread, and the list scrolls there. Example: items [description, comment A] put the
        // new comment at index 1, ahead of A.
        viewModel.addCommentComplete.observe(this) {
            it?.run {
                val index = adapter.items.indexOfFirst { it is PostAdapter.CommentData }
                if (index > -1) {
                    adapter.addData(this, index)
                    postRecyclerView.layoutManager?.scrollToPosition(index)
                } else {
                    // No comments yet: drop the trailing item and append the new comment
                    adapter.removeDataAt(adapter.items.size - 1)
                    adapter.addData(this, adapter.items.size)
                }
            }
        }
        // The payload is an adapter position, used directly for removal.
        viewModel.deleteCommentComplete.observe(this) {
            it?.run {
                adapter.removeDataAt(this)
            }
        }
        viewModel.isInFavorites().observe(this) {
            favoriteIconRes = if (it == true) favoriteIconActive else favoriteIconNotActive
            notifyToolBarUpdated()
        }
        viewModel.showToast.observe(this) {
            it?.run {
                Toast.makeText(requireContext(), this, Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.reloadMenu.observe(this) {
            it?.let {
                reloadMenu(menuFrame, it)
            }
        }
        viewModel.deletePostComplete.observe(this) {
            activity?.onBackPressed()
        }

        menuFrame = mainView.findViewById(R.id.menu_frame)
        ignoreKeyboardStateView(postRecyclerView)

        // A cancelled dialog sends nothing. A null or non-PostComplaintReason reason also sends
        // nothing, and the toast is shown before the view model is called.
        setFragmentResultListener(COMPLAINT_REQUEST_KEY) { _, bundle ->
            val isCanceled = bundle.getBoolean("IS_CANCELED_EXTRA", false)
            if (isCanceled) {
                return@setFragmentResultListener
            }
            val reason = bundle.getSerializable("REASON_DATA") as? PostComplaintReason
            val comment = bundle.getString("COMMENT_DATA")
            val toHide = bundle.getBoolean("HIDE_DATA")
            reason?.let {
                Toast.makeText(requireContext(), R.string.feeds_post_complaint_sent_complete, Toast.LENGTH_SHORT).show()
                viewModel.sendPostComplaint(it, comment, toHide)
            }
        }

        // The dialog returns its original arguments, so the comment serialized in onRemoveClicked
        // is read back here together with the dialog's checkbox flag.
        setFragmentResultListener(REMOVE_COMMENT_REQUEST_KEY) { _, bundle ->
            val arguments = bundle.getBundle("IN_ARGUMENTS_EXTRA")
            val checkedFlag = bundle.getBoolean("COMPLAINT_FLAG_EXTRA", false)
            if (arguments != null) {
                val data = arguments.getSerializable(COMMENT_EXTRA) as PostCommentData
                viewModel.onRemoveComment(data, checkedFlag)
            }
        }
    }

    /**
     * Stops the adapter's handler and releases its YouTube players so they do not keep running
     * after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        adapter.stopHandler()
        adapter.clearWeakPlayers()
    }

    override fun onDislikeClick(postId: Long) {
        viewModel.setDislikeForPost(postId)
    }

    override fun onLikeClick(postId: Long) {
        viewModel.setLikeForPost(postId)
    }

    /**
     * Keeps both the comment and its id in the adapter. The send methods read them, and the input
     * field is switched to reply mode with the author's name and gender.
     */
    override fun onReplyCommentClick(data: PostCommentData) {
        adapter.setReplyCommentData(data)
        adapter.setReplyCommentId(data.comment.id)
        setReplyState(data.user.gender, data.user.name)
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the overflow menu from the already loaded post, if any, each time the screen
        // comes back.
        viewModel.post?.apply { reloadMenu(menuFrame, this) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The adapter check covers a save before onCreate has finished setting up the list.
        outState.putBoolean(STATE_IS_IN_FAVORITES, viewModel.isInFavorites().value ?: false)
        if (::adapter.isInitialized) {
            youTubeFullscreenHelper.onSaveInstanceState(outState, adapter.getCurrentPlayingHelper() as? YouTubePlayerHelper)
        }
    }

    /**
     * With no reply target the comment is posted plainly; otherwise it is addressed to the replied
     * comment's author. The reply id is reset afterwards in both cases.
     */
    override fun onSendMessageClicked(text: String) {
        if (adapter.replyCommentId == 0L) {
            viewModel.onSendComment(text)
        } else {
            viewModel.onSendComment(text, adapter.replyCommentData.user.id)
        }
        adapter.setReplyCommentId(0L)
    }

    /**
     * Same reply rule as text comments, applied to a sticker.
     */
    override fun onSendStickerClicked(
        stickerGroup: StickerGroup,
        sticker: StickerData,
    ) {
        if (adapter.replyCommentId == 0L) {
            viewModel.onSendSticker(sticker)
        } else {
            viewModel.onSendSticker(sticker, adapter.replyCommentData.user.id)
        }
        adapter.setReplyCommentId(0L)
    }

    override fun onStickersUpdated(stickers: List<StickerData>) {
        adapter.stickers = stickers
    }

    override fun onThemeClick(
        interestId: Int,
        interest: String,
    ) {
        transition.openThemeFeeds(requireActivity(), interestId, interest)
    }

    override fun onUserClick(userId: Long) {
        transition.openUserFeeds(requireActivity(), userId)
    }

    /**
     * The viewer receives the previews of every photo in the view model's item copy and opens at
     * the tapped one.
     */
    override fun openImageInFullscreen(photoData: PostAdapter.PhotoData) {
        transition.openPostPhotoViewer(
            requireActivity(),
            ArrayList(viewModel.adapterItems.filterIsInstance<PostAdapter.PhotoData>().map { it.imgPreview }),
            photoData.imgPreview,
        )
    }

    override fun openYoutubeInFullscreen(helper: YouTubePlayerHelper) {
        youTubeFullscreenHelper.openFullscreenDialog(this, helper)
    }

    /**
     * Asks for the next comment page whenever scrolling stops with the last adapter item visible.
     * For example, with 20 items and position 19 visible, fetchCommentsPage is called. It fires
     * again on every stop at the bottom, so the view model decides whether another page exists.
     */
    private inner class CommentsScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(
            recyclerView: RecyclerView,
            newState: Int,
        ) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val lastVisibleItemPosition = (postRecyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                if (lastVisibleItemPosition == recyclerView.adapter!!.itemCount - 1) {
                    viewModel.fetchCommentsPage()
                }
            }
        }
    }
}
