/*
 * Binds paged feed posts to view holders and keeps the media players they use findable. Every
 * holder gets the same boundPlayers list, shared icons and callbacks, so the adapter can later
 * find the playing player or drop all references at once. ItemComparator decides which paged items
 * are the same post and whether their shown counts changed.
 */
package app.feed2

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import app.solrinor.YouTubePlayerManager
import app.feed.postdetail.NumberFormatter
import im.ene.toro.helper.ToroPlayerHelper
import resources.ResourceIds
import ru.dalmenix.search2.data.feed.FeedListData
import java.lang.ref.WeakReference

internal class FeedAdapter(
    context: Context,
    private val youTubePlayerManager: YouTubePlayerManager,
    private val callback: FeedItemListener,
    private val orientation: Int,
    private val favoritesCallback: PostIdCallback? = null
) : PagedListAdapter<FeedListData, FeedPostViewHolder>(ItemComparator()) {
    private val hasFavoritesCallback = favoritesCallback != null

    private val playIcon = ContextCompat.getDrawable(context, ResourceIds.playIcon)
    private val pauseIcon = ContextCompat.getDrawable(context, ResourceIds.pauseIcon)
    private val fullscreenIcon = ContextCompat.getDrawable(context, ResourceIds.fullscreenIcon)
    private val closeIcon = ContextCompat.getDrawable(context, ResourceIds.closeIcon)

    private val mediaState = NumberFormatter()

    /**
     * Weak references keep collected players and views from being held alive here, and the same
     * list is handed to each new holder.
     */
    private val boundPlayers = arrayListOf<Pair<WeakReference<ToroPlayerHelper>, WeakReference<ImageView>>>()

    fun clearPlayers() {
        boundPlayers.clear()
    }

    /**
     * Returns the first live helper in list order that reports playing; cleared references are
     * skipped, and an empty list gives null.
     */
    fun findPlayingPlayer(): ToroPlayerHelper? {
        for (index in 0 until boundPlayers.size) {
            val value = boundPlayers[index]
            if (value.first.get()?.isPlaying == true) return value.first.get()
        }
        return null
    }


    /**
     * RecyclerView binds through the payload overload below, which is overridden, so normal
     * binding doesn't reach this one.
     */
    override fun onBindViewHolder(
        holder: FeedPostViewHolder,
        position: Int
    ) {
        // do nothing
    }

    override fun onBindViewHolder(
        holder: FeedPostViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A null item, such as a placeholder that is not yet loaded, is left unbound.
        val feedListData = getItem(position) ?: return
        // payload 99 requests a partial rebind instead of a full one
        when (payloads.firstOrNull { it == 99 }){
            null -> holder.bind(feedListData, hasFavoritesCallback)
            else -> holder.rebindLikesAndRating(feedListData)
        }


    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FeedPostViewHolder =
        FeedPostViewHolder(
            parent, boundPlayers, youTubePlayerManager, callback, favoritesCallback, null,
            playIcon, pauseIcon, fullscreenIcon, closeIcon, mediaState, orientation
        )

    class ItemComparator: DiffUtil.ItemCallback<FeedListData>() {
        // Items count as the same only when post id, position and page all match, so the same post
        // on another page counts as a new item.
        override fun areItemsTheSame(oldItem: FeedListData, newItem: FeedListData) = (oldItem.post?.id == newItem.post?.id && oldItem.position == newItem.position && oldItem.page == newItem.page)

        // Only these counts, flags, body text and preview image are compared, so changes elsewhere
        // in the post don't trigger a rebind.
        override fun areContentsTheSame(oldItem: FeedListData, newItem: FeedListData) =
            oldItem.post?.commentCount == newItem.post?.commentCount &&
            oldItem.post?.totalLikeCount == newItem.post?.totalLikeCount &&
            oldItem.post?.totalNolikeCount == newItem.post?.totalNolikeCount &&
            oldItem.post?.rating == newItem.post?.rating &&
            oldItem.post?.isLikedByMe == newItem.post?.isLikedByMe &&
            oldItem.post?.isDislikedByMe == newItem.post?.isDislikedByMe &&
            oldItem.shortContent?.bodyText == newItem.shortContent?.bodyText &&
            oldItem.shortContent?.content?.imgPreview == newItem.shortContent?.content?.imgPreview
    }
}
