/*
 * Shows one post and its comments in a RecyclerView, built from a flat list `items` of differently
 * typed item objects. getItemViewType maps each item class to an integer, onCreateViewHolder
 * builds the matching holder for that integer, and onBindViewHolder passes the item to the bind
 * extension functions at the end of the file. insertComment and removeItem keep a DividerItem
 * right after each inserted comment and adjust the post's commentCount, then hand the list to the
 * presenter's updateBackground. Video and short-content holders share the playerViews list, which
 * resetPlayers walks to pause playback.
 */
package feed.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.cache.ActionRunner
import app.cache.ShortContentClickHandler
import app.feed3.CountFormatter
import app.feed3.PostFragment
import app.feed.viewholders.CommentViewHolder
import app.ui.player.DividerViewHolder
import app.ui.player.EmptyCommentsViewHolder
import app.ui.player.ImageViewHolder
import app.ui.player.PostViewHolder
import app.ui.player.ShortContentViewHolder
import app.ui.player.SpacerViewHolder
import app.ui.player.TextViewHolder
import app.ui.player.VideoViewHolder
import feed.ui.FeedCommentsAdapter.CommentItem
import feed.ui.FeedCommentsAdapter.ImageItem
import feed.ui.FeedCommentsAdapter.PostItem
import feed.ui.FeedCommentsAdapter.ShortContentItem
import feed.ui.FeedCommentsAdapter.SpacerItem
import feed.ui.FeedCommentsAdapter.TextItem
import feed.ui.FeedCommentsAdapter.VideoItem
import app.feed6.bindAspectRatio
import app.feed6.drawableLeft
import app.solrinor.PlayerHelper
import app.solrinor.YouTubePlayerManager
import im.ene.toro.ToroPlayer
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import androidx.core.widget.TextViewCompat
import resources.ColorResources
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.feed.FeedPostData
import ru.dalmenix.search2.data.feed.FeedUserData
import ru.dalmenix.search2.data.feed.post.PostType
import ru.dalmenix.search2.data.feed.post.comments.PostCommentData
import ru.dalmenix.search2.data.feed.shortcontent.FeedShortContentObject
import ru.dalmenix.search2.data.feed.shortcontent.ImgContentPreviewSize

class FeedCommentsAdapter(context: Context, private val feedSource: YouTubePlayerManager, val feedType: Int, val presenter: PostFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface CommentActionsListener {
        fun onCommentReply(comment: PostCommentData)
        fun onProfileClick(userId: Long)
        fun onCommentEdit(comment: PostCommentData)
        fun onDeleteClick(commentId: Long)
        fun onLikeClick(commentId: Long)
        fun onNameClick(id: Int, name: String)
        fun onImageClick(item: ImageItem)
        fun onPostAction(action: PlayerHelper)
    }

    var replyTargetComment: PostCommentData? = null
    /**
     * Id of the comment whose row is in reply mode, with 0 meaning none. Each CommentViewHolder
     * bind compares its comment id with it, and ReplyToggleClickListener sets it back to 0.
     */
    var currentUserCommentId: Long = 0

    /**
     * These integers must match the cases in onCreateViewHolder. An item of any other class makes
     * error() throw IllegalStateException.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is TextItem -> 0
            is ImageItem -> 1
            is ShortContentItem -> 2
            is VideoItem -> 3
            is PostItem -> 4
            is CommentItem -> 5
            is EmptyCommentsItem -> 7
            is SpacerItem -> 6
            is DividerItem -> 8
            else -> error("item is null for position = $position")
        }
    }

    /**
     * Loaded once per adapter and passed to every PostViewHolder it creates.
     */
    private val likeActiveIcon = context.getDrawable(R.drawable.icn_sm_like_orange)
    private val likeIcon = context.getDrawable(R.drawable.icn_sm_like_dark_80)
    private val dislikeActiveIcon = context.getDrawable(R.drawable.icn_sm_dislike_dark_80_active)
    private val dislikeIcon = context.getDrawable(R.drawable.icn_sm_dislike_dark_80)

    class TextItem(val text: String?) {}

    class ImageItem(val imageUrl: String, val previewSize : ImgContentPreviewSize?){ }

    class ShortContentItem(
        val content: FeedShortContentObject,
        val previewSize: ImgContentPreviewSize?
    ){ }

    class VideoItem(val videoUrl: String?, val previewUrl: String, val previewSize: ImgContentPreviewSize?) {}

    class EmptyCommentsItem {}

    /**
     * Height in dp. SpacerViewHolder.bind multiplies it by screen density, so the default 8 at
     * density 2.0 gives 16 px.
     */
    class SpacerItem(val height: Int = 8) {}

    class PostItem(val post: FeedPostData, val user: FeedUserData){}

    class CommentItem(val comment: PostCommentData) {}

    class DividerItem() {}

    /**
     * Each pair holds weak references to a player and its preview image. The list is handed to the
     * short-content and video holders, and the weak references let recycled views be collected.
     */
    val playerViews = ArrayList<Pair<WeakReference<ToroPlayer>,WeakReference<ImageView>>>()

    val numberFormatter = CountFormatter

    /**
     * Posts the 100 ms comment redraw loop set up in onCreateViewHolder.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val items: ArrayList<Any> = arrayListOf()

    var stickers: List<StickerData> = listOf()

    /**
     * Pauses each player that is still alive and playing, then makes its preview image visible
     * again. The null-safe calls skip references that were already collected.
     */
    fun resetPlayers() {
        for (item in playerViews) {
            if (item.first.get()?.isPlaying() == true) {
                item.first.get()?.pause()
                item.second.get()?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The parameter shadows the field, so `this.items` is the adapter list. New rows start at the
     * old end: with 5 rows and 3 new items, rows 5 to 7 are reported as inserted.
     */
    fun addItems(items : List<Any>) {
        val oldCount =  this.items.size
        this.items.addAll(items)
        notifyItemRangeInserted(oldCount, items.size)
        presenter.updateBackground(this.items)
    }

    /**
     * Every position disappears, so the whole list is reported as changed. Unlike the other
     * mutators, this one does not call updateBackground.
     */
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * A negative position is ignored. Otherwise the item goes in at position and a DividerItem
     * goes right after it. For example, inserting at 3 puts the item at 3 and the divider at 4,
     * and the former row 3 moves to 5.
     */
    fun insertComment(position: Int, item: Any) {
        if (position < 0) {
            return
        }

        items.add(position, item)
        notifyItemInserted(position)

        val offset = position + 1
        items.add(offset, DividerItem())
        notifyItemInserted(offset)

        // Only the first PostItem is counted. Its row is rebound so the new comment count is
        // shown.
        val postItem = items.firstOrNull { it is PostItem } as PostItem?
        postItem?.let { it.post.commentCount++ }

        val postItemIndex = items.indexOfFirst { it is PostItem }
        if (postItemIndex>-1) {
            notifyItemChanged(postItemIndex)
        }

        presenter.updateBackground(items)
    }

    /**
     * If the removed item is a CommentItem, the row that slid into the same position is removed
     * too. That is the divider inserted after the comment. The post's commentCount then goes down
     * by one and its row is rebound.
     */
    fun removeItem(position : Int) {

        val item = items[position]

        items.removeAt(position)
        notifyItemRemoved(position)

        if (item is CommentItem) {
            // When the comment was the last row, nothing follows it, so no second removal is done.
            if (position < items.size){
                items.removeAt(position)
                notifyItemRemoved(position)
            }
            val postItem = items.firstOrNull { it is PostItem } as PostItem?
            postItem?.let { it.post.commentCount-- }

            val postItemIndex = items.indexOfFirst { it is PostItem }
            if (postItemIndex>-1) {
                notifyItemChanged(postItemIndex)
            }
        }

        presenter.updateBackground(items)
    }

    /**
     * viewType is one of the integers returned by getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            0  -> TextViewHolder(parent)
            1 -> ImageViewHolder(parent, presenter)
            2 -> {
                val onImageClick = ShortContentClickHandler(4, this)
                ShortContentViewHolder(parent, playerViews, onImageClick)
            }
            3 -> {
                val onImageClick = ActionRunner(3, this)
                VideoViewHolder(parent, presenter, feedSource, playerViews, feedType, onImageClick)
            }
            4 -> PostViewHolder(parent, presenter, numberFormatter, likeActiveIcon, likeIcon, dislikeActiveIcon, dislikeIcon)
            5 -> {
                val view = CommentViewHolder(parent, presenter)
                val outside = Runnable { view.commentWidget.invalidate() }

                // Redraws the comment widget every 100 ms
                val updater = object : Runnable {
                    override fun run() {
                        outside.run()
                        mainHandler.postDelayed(this, 100)
                    }
                }

                // The first redraw comes 100 ms after the row is attached to the window. Each run then
                // posts itself again on the main looper until the row is detached.
                view.itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        mainHandler.postDelayed(updater, 100)
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        mainHandler.removeCallbacks(updater)
                    }
                })
                // Each comment row's reply button toggles reply mode through a listener that holds
                // this adapter and this holder.
                view.commentWidget.setOnReplyClickListener(ReplyToggleClickListener(this, view))

                return view
            }
            6 -> SpacerViewHolder(parent)
            // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
            7 -> EmptyCommentsViewHolder(android.view.LayoutInflater.from(parent.context).inflate(R.layout.item_post_empty_comments, parent, false))
            8 -> DividerViewHolder(android.view.LayoutInflater.from(parent.context).inflate(R.layout.item_post_divider, parent, false))
            else -> error("no such view type")
        }
    }

    /**
     * Each cast relies on the holder having been created for this item's view type. Empty-comments
     * and divider rows have nothing to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        when (item) {
            is TextItem -> (holder as TextViewHolder).bind(item)
            is ImageItem -> (holder as ImageViewHolder).bind(item)
            is ShortContentItem -> (holder as ShortContentViewHolder).bind(item)
            is VideoItem -> (holder as VideoViewHolder).bind(item)
            is PostItem -> (holder as PostViewHolder).bind(item)
            is CommentItem -> (holder as CommentViewHolder).bind(item, currentUserCommentId, stickers)
            is EmptyCommentsItem -> {}
            is SpacerItem -> (holder as SpacerViewHolder).bind(item)
            is DividerItem -> {}
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}

/**
 * Inside `with(item)`, `this` is the item. The holder's views and icons are therefore copied into
 * locals through `this@bind`.
 */
fun PostViewHolder.bind(item: PostItem) = with (item) {

    val avatarTarget = this@bind.avatarTarget
    val dateView = this@bind.dateView
    val publicIcon = this@bind.publicIcon
    val userName = this@bind.userName
    val userNamePlaceHolder = this@bind.userNamePlaceholder
    val likeCount = this@bind.likeCount
    val dislikeCount = this@bind.dislikeCount
    val ratingView = this@bind.ratingView
    val commentCountView = this@bind.commentCountView
    val totalShowsView = this@bind.totalShowsView
    val interestView = this@bind.interestView
    val likeActiveIcon = this@bind.likeActiveIcon
    val likeIcon = this@bind.likeIcon
    val dislikeActiveIcon = this@bind.dislikeActiveIcon
    val dislikeIcon = this@bind.dislikeIcon
    val countFormatter = this@bind.countFormatter

    // Stores the bound item on the holder. Here `this` refers to the item.
    postItem = this

    avatarTarget.loadImage(user.avatarUrl?: "")

    // When the gender is Unknown, the name is hidden and the placeholder view is shown instead.
    if (user.gender != Gender.Unknown) {
        userName.setUserName(user.username, null)
        userName.visibility = View.VISIBLE
        userNamePlaceHolder.visibility = View.GONE
    } else {
        userName.visibility = View.GONE
        userNamePlaceHolder.visibility = View.VISIBLE
    }

    // When liked, the tint is cleared so the active icon keeps its own colours. Otherwise the
    // plain icon and text get the muted tint and colour.
    if (post.isLikedByMe) {
        TextViewCompat.setCompoundDrawableTintList(likeCount, null)
        likeCount.setTextColor(itemView.context.getColor(R.color.colorPrimarySecond))
        likeCount.drawableLeft = likeActiveIcon
    } else {
        TextViewCompat.setCompoundDrawableTintList(likeCount, ColorResources.getColorStateList(itemView.context, R.color.tabor_feed_description_image_tint_color))
        likeCount.setTextColor(itemView.context.getColor(R.color.tabor_feed_description_text_color_2))
        likeCount.drawableLeft = likeIcon
    }

    if (post.isDislikedByMe) {
        dislikeCount.setTextColor(itemView.context.getColor(R.color.tabor_feed_description_text_color))
        dislikeCount.drawableLeft = dislikeActiveIcon
    } else {
        dislikeCount.setTextColor(itemView.context.getColor(R.color.tabor_feed_description_text_color_2))
        dislikeCount.drawableLeft = dislikeIcon
    }

    // Negative ratings are shown in red. Zero and positive ratings are shown in green.
    if (post.rating < 0) {
        ratingView.setTextColor(ratingView.context.getColor(R.color.taborRedTextColor))
    } else ratingView.setTextColor(ratingView.context.getColor(R.color.taborGreenTextColor))

    ratingView.text = countFormatter.formatCount(post.rating)
    commentCountView.text = countFormatter.formatCount(post.commentCount)
    post.putDate?.let{
        dateView.setDateTime(it)
    }
    interestView.text = post.interest
    // Groups thousands with a space, e.g. "12 345"
    val symbols = DecimalFormatSymbols(Locale.UK)
    symbols.groupingSeparator = ' '
    // The pattern keeps up to two fraction digits and drops trailing zeros, so 1234567 becomes "1
    // 234 567".
    totalShowsView.text = DecimalFormat("#,##0.##", symbols).format(post.totalShows)
    // The public icon is visible only for PostType.PUBLIC posts.
    if (post.postType == PostType.PUBLIC) publicIcon.visibility = View.VISIBLE else publicIcon.visibility = View.GONE
}

fun ImageViewHolder.bind(item: ImageItem) {
    imageItem = item

    vgAspectRatio.bindAspectRatio(item.previewSize)

    imageTarget.loadImage(item.imageUrl)
}

/**
 * Reply mode is on only for the comment whose id equals currentUserCommentId.
 */
fun CommentViewHolder.bind(item: CommentItem, currentUserCommentId: Long, stickers: List<StickerData>) {
    data = item
    val comment = data.comment

    val isReplyMode = (comment.comment.id == currentUserCommentId)
    commentWidget.setReplyState(isReplyMode)

    val user = comment.user
    this.avatarTarget.loadImage(user.avatar.toSmall())
    commentWidget.bindUser(user.name, user.gender, user.age, user.country, user.city)
    commentWidget.setOnlineStatus(user.onlineStatus)

    // A sticker comment is looked up in stickers by both group id and sticker id. If it is found,
    // stickerCallback gets the date and answer name and loads the sticker URL. If not, showImage
    // is called with a null image so the date and name still appear. A text comment shows its text
    // without the answer part.
    if(comment.comment.taborCommentString.isSticker){
        val sticker = stickers.firstOrNull { it.groupId == comment.comment.taborCommentString.stickerGroupId && it.id == comment.comment.taborCommentString.stickerId }
        sticker?.let {
            stickerCallback.timestamp = comment.comment.putDate
            stickerCallback.label = comment.comment.taborCommentString.answerName
            stickerCallback.loadSticker(it.url)
        }
        if (sticker == null) {
            commentWidget.showImage(null, comment.comment.putDate, comment.comment.taborCommentString.answerName)
        }
    } else {
        commentWidget.showDateInfo(comment.comment.putDate, comment.comment.taborCommentString.textWithoutAnswer, comment.comment.taborCommentString.answerName)
    }
}

fun TextViewHolder.bind(item: TextItem) {
    textView.text = item.text
}

fun ShortContentViewHolder.bind(item: ShortContentItem) {
    shortContentItem = item

    playerViewContainer.bindAspectRatio(item.previewSize)

    imageTarget.loadImage(item.content.imgPreview)
}

fun VideoViewHolder.bind(item: VideoItem) {
    videoItem = item

    playerViewContainer.bindAspectRatio(item.previewSize)

    previewTarget.loadImage(item.previewUrl)
}

/**
 * Converts the dp height to pixels, truncating any fraction: 8 dp at density 1.5 gives 12 px.
 */
fun SpacerViewHolder.bind(item: SpacerItem){
    val density = itemView.resources.displayMetrics.density
    spacerView.minimumHeight = (item.height*density).toInt()
}
