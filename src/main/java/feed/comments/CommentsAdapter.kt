/*
 * Backs a RecyclerView that shows a post followed by its comments and mixed media rows, all held
 * as untyped objects in one list. Each item's class picks a numeric view type, which selects the
 * holder to create and the bind call to make. Adding or removing a CommentItem also inserts or
 * removes the row after it and adjusts the first PostItem's comment count, and addItem, addItems
 * and removeItem each report the list to the callback. Video holders share one player list so any
 * of them can pause all playing players, and releaseHandler cancels the repeating redraw tasks
 * that comment holders start.
 */
package feed.comments

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.solrinor.PlayerHelper
import app.solrinor.YouTubePlayerManager
import app.feed.postdetail.NumberFormatter
import app.feed.viewholders.CommentViewHolder
import app.feed.viewholders.FeedPostViewHolder
import app.feed.viewholders.GifViewHolder
import app.feed.viewholders.PhotoViewHolder
import app.feed.viewholders.PlaceholderViewHolder
import app.feed.viewholders.ProgressViewHolder
import app.feed.viewholders.SpacerHolder
import app.feed.viewholders.TextHolder
import app.feed.viewholders.VideoHolder
import im.ene.toro.helper.ToroPlayerHelper
import java.lang.ref.WeakReference
import resources.ResourceIds
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.feed.FeedPostData
import ru.dalmenix.search2.data.feed.FeedUserData
import ru.dalmenix.search2.data.feed.post.comments.PostCommentData
import ru.dalmenix.search2.data.feed.shortcontent.FeedShortContentObject
import ru.dalmenix.search2.data.feed.shortcontent.ImgContentPreviewSize

class CommentsAdapter(
    context: Context,
    private val youTubePlayerManager: YouTubePlayerManager,
    private val orientation: Int,
    private val callback: CommentsCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {}

    private val playIcon = ContextCompat.getDrawable(context, ResourceIds.playIcon)
    private val pauseIcon = ContextCompat.getDrawable(context, ResourceIds.pauseIcon)
    private val fullscreenIcon = ContextCompat.getDrawable(context, ResourceIds.fullscreenIcon)
    private val volumeOffIcon = ContextCompat.getDrawable(context, ResourceIds.volumeOffIcon)

    /**
     * Weak references pair each player helper with an ImageView so discarded holders are not kept
     * alive; the list is handed to GIF and video holders and read by getPlayingVideo and
     * resetVideoPlayers.
     */
    private val playerViews = ArrayList<Pair<WeakReference<ToroPlayerHelper>, WeakReference<ImageView>>>()

    private val mediaCache = NumberFormatter()

    /**
     * Main-looper handler that runs the repeating redraw tasks posted in onCreateViewHolder.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Positions in this list are the adapter positions used by every notify call, so each change
     * here needs a matching notify.
     */
    val items = ArrayList<Any>()

    /**
     * Negative positions are ignored, while a position past the end throws from ArrayList.add.
     * Example: a CommentItem added at 3 lands at 3, a placeholder at 4, and the first PostItem's
     * count rises by one.
     */
    fun addItem(item: Any, position: Int) {
        if (position < 0) {
            return
        }
        items.add(position, item)
        notifyItemInserted(position)

        if (item is CommentItem) {
            // Every comment is followed by a placeholder item
            items.add(position + 1, PlaceholderItem())
            notifyItemInserted(position + 1)

            // find returns only the first match, so only one PostItem gets its count changed.
            items.find { it is PostItem }
                .let { it as? PostItem }
                ?.also {
                    it.post.commentCount++
                }

            // Redraws the post row so the new count shows; skipped when no post exists and the
            // index is -1.
            items.indexOfFirst { it is PostItem }
                .takeIf { it > -1 }
                ?.also { notifyItemChanged(it) }
        }

        callback.onItemsChanged(items)
    }

    /**
     * Appends at the end with no placeholders and no count change. Example: 5 existing plus 3 new
     * items notifies positions 5 through 7.
     */
    fun addItems(items: List<Any>) {
        this.items.addAll(items)
        notifyItemRangeInserted(this.items.size - items.size, items.size)
        callback.onItemsChanged(this.items)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * These codes must match the cases in onCreateViewHolder; any class outside the listed ones
     * throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is TextItem -> 0
            is PhotoItem -> 1
            is ShortContentItem -> 2
            is YoutubeItem -> 3
            is PostItem -> 4
            is CommentItem -> 5
            is LoadingItem -> 7
            is SpaceItem -> 6
            is PlaceholderItem -> 8
            else -> throw IllegalStateException("item is null for position = $position")
        }
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    fun clearVideoPlayers() {
        playerViews.clear()
    }

    /**
     * Returns the first helper reporting isPlaying, or null when none plays or every reference was
     * cleared.
     */
    fun getPlayingVideo(): ToroPlayerHelper? {
        playerViews.forEach {
            if (it.first.get()?.isPlaying() == true) {
                return it.first.get()
            }
        }
        return null
    }

    /**
     * Progress and placeholder holders have no case and get no binding. Comment rows also read the
     * selected id and sticker list, which is why both setters rebind everything.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is CommentViewHolder -> holder.bind(item as CommentItem, selectedCommentId, stickers)
            is TextHolder        -> holder.bind(item as TextItem)
            is PhotoViewHolder   -> holder.bind(item as PhotoItem)
            is GifViewHolder     -> holder.setGifData(item as ShortContentItem)
            is VideoHolder       -> holder.bindVideo(item as YoutubeItem)
            is FeedPostViewHolder -> holder.bind(item as PostItem)
            is SpacerHolder      -> holder.bind(item as SpaceItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> TextHolder(parent)
            1 -> PhotoViewHolder(parent, callback)
            // Passes resetVideoPlayers so the holder can pause all playing players through the
            // shared list.
            2 -> GifViewHolder(parent, playerViews) {
                resetVideoPlayers()
            }
            3 -> VideoHolder(parent, callback, youTubePlayerManager, playerViews, orientation) {
                resetVideoPlayers()
            }
            4 -> FeedPostViewHolder(parent, callback, mediaCache, playIcon, pauseIcon, fullscreenIcon, volumeOffIcon)
            5 -> {
                val commentHolder = CommentViewHolder(parent, callback)
                // Redraws the comment widget every 100 ms
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        commentHolder.commentWidget.invalidate()
                        // Reposting itself keeps the loop running until releaseHandler removes the
                        // handler's callbacks.
                        handler.postDelayed(this, 100)
                    }
                }, 100)
                // With no selection the click starts a reply; otherwise it clears the selection,
                // which rebinds all rows through the setter, and asks the callback to collapse
                // replies.
                commentHolder.commentWidget.setOnReplyClickListener {
                    if (selectedCommentId == 0L) {
                        callback.onCommentReply(commentHolder.data.comment)
                    } else {
                        selectedCommentId = 0L
                        callback.onCollapseReplies()
                    }
                }
                commentHolder
            }
            6 -> SpacerHolder(parent)
            7 -> ProgressViewHolder(parent)
            8 -> PlaceholderViewHolder(parent)
            else -> throw IllegalStateException("no such view type")
        }
    }

    /**
     * Setting this rebinds every row because comment rows draw stickers from it.
     */
    var stickers: List<StickerData> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * 0 means no comment is selected, and the reply click checks for exactly that value.
     */
    var selectedCommentId = 0L
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    lateinit var replyCommentData: PostCommentData

    /**
     * An out-of-range index throws from removeAt before any notify. Example: removing a
     * CommentItem at 3 also removes the item that then sits at 3, and lowers the first PostItem's
     * count by one.
     */
    fun removeItem(index: Int) {
        val removed = items.removeAt(index)
        notifyItemRemoved(index)
        if (removed is CommentItem) {
            // A comment at the end of the list has no following row, so nothing more is removed.
            if (index < items.size) {
                items.removeAt(index)
                notifyItemRemoved(index)
            }

            items.find { it is PostItem }
                .let { it as? PostItem }
                ?.also {
                    it.post.commentCount--
                }

            items.indexOfFirst { it is PostItem }
                .takeIf { it > -1 }
                ?.also { notifyItemChanged(it) }

        }
        callback.onItemsChanged(items)
    }

    /**
     * Clears every pending redraw task, ending the loops started for each comment holder.
     */
    fun releaseHandler() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Pauses each helper that is playing and makes its paired ImageView visible again; entries
     * whose references were cleared are skipped.
     */
    private fun resetVideoPlayers() {
        playerViews.forEach {
            if (it.first.get()?.isPlaying() == true) {
                it.first.get()?.pause()
                it.second.get()?.apply {
                    visibility = View.VISIBLE
                }
            }
        }
    }

    class LoadingItem
    class PostItem(val post: FeedPostData, val user: FeedUserData)
    class YoutubeItem(val youtubeVideoId: String, val imgPreview: String, val firstImgSize: ImgContentPreviewSize? = null)
    class PhotoItem(val imgPreview: String, val firstImgSize: ImgContentPreviewSize? = null)
    class TextItem(val text: String)
    class ShortContentItem(val content: FeedShortContentObject, val firstImgSize: ImgContentPreviewSize? = null)
    /**
     * Rows added without a height default to 8.
     */
    class SpaceItem(val height: Int = 8)
    class CommentItem(val comment: PostCommentData)
    class PlaceholderItem

    /**
     * Events the adapter and its holders send to the hosting screen; onItemsChanged receives the
     * adapter's own list, not a copy.
     */
    interface CommentsCallback {
        fun onCommentReply(data: PostCommentData)
        fun onCommentEdit(data: PostCommentData)
        fun onCommentLike(data: PostCommentData)
        fun onPhotoClick(photoData: PhotoItem)
        fun onItemsChanged(items: List<Any>)
        fun onVideoHelper(helper: PlayerHelper?)
        fun onPostClick(postId: Long)
        fun onUserClick(userId: Long)
        fun onInterestClick(interestId: Int, interest: String)
        fun onPostLike(postId: Long)
        fun onCollapseReplies()
    }
}
