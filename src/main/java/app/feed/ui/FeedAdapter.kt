/*
 * Drives a feed list that mixes posts, author headers and loading rows held in one untyped list,
 * mapping each element's class to a view type and a matching holder. Items only grow, through
 * addItems, which notifies an inserted range at the end. Post holders share the adapter's
 * drawables, formatter and a list of weak player/image pairs; findReadyImage scans that list for a
 * playing player and clearImageViews empties it. Binding goes through the payload overload, so a
 * like update can refresh only likes and rating.
 */
package app.feed.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.solrinor.YouTubePlayerManager
import app.feed.postdetail.NumberFormatter
import app.feed2.FeedItemListener
import app.feed2.FeedPostViewHolder
import app.feed6.FeedLikesUpdater

import im.ene.toro.helper.ToroPlayerHelper

import java.lang.ref.WeakReference

import resources.ResourceIds

import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.feed.FeedAuthorInfoData
import ru.dalmenix.search2.data.feed.FeedListData

class FeedAdapter(
        context: Context,
        private val playerManager: YouTubePlayerManager,
        private val feedCallback: FeedItemListener,
        private val callback: OnUserClickListener,
        private val orientation: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), FeedLikesUpdater.AdapterItems {

    interface OnUserClickListener {
        fun onUserClick(userId: Long)
    }

    //region static
    companion object
    //endregion

    //region variables
    class AuthorItem(
            val authorInfo: FeedAuthorInfoData,
            val profile: ProfileData?
    )

    class LoadingItem

    /**
     * Drawables are resolved once here and handed to every post holder; getDrawable may return
     * null, so the holders receive nullable values.
     */
    private val thumbnailPlaceholder: Drawable? = ContextCompat.getDrawable(context, ResourceIds.ic_thumbnail_placeholder)
    private val thumbnailError: Drawable? = ContextCompat.getDrawable(context, ResourceIds.ic_thumbnail_error)
    private val playIcon: Drawable? = ContextCompat.getDrawable(context, ResourceIds.ic_play)
    private val pauseIcon: Drawable? = ContextCompat.getDrawable(context, ResourceIds.ic_pause)
    private val viewStateCache = NumberFormatter()

    private var items = ArrayList<Any>()
    /**
     * Passed to every post holder; with weak references an entry can outlive its player or view,
     * so readers must check get() for null.
     */
    private val imageViews = arrayListOf<Pair<WeakReference<ToroPlayerHelper>, WeakReference<ImageView>>>()
    //endregion

    //region utils
    fun addItems(newItems: List<Any>) {
        items.addAll(newItems)
        // The start index is the old size: with 10 items and 5 new ones, size becomes 15 and the
        // range 10..14 is announced.
        notifyItemRangeInserted(items.size - newItems.size, newItems.size)
    }

    fun clearImageViews() {
        imageViews.clear()
    }

    fun findReadyImage(): ToroPlayerHelper? {
        // Returns the first pair in list order whose player is still referenced and playing;
        // cleared references are skipped, and null means nothing is playing.
        for (pair in imageViews) {
            val feedItem = pair.first.get()
            if (feedItem != null) {
                if (feedItem.isPlaying) {
                    return pair.first.get()
                }
            }
        }
        return null
    }

    override fun getItems(): List<Any> {
        return items
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // These numbers must match the branches of onCreateViewHolder; an element of any other
        // class throws, so only these three types may be added.
        return when (val item = items[position]) {
            is FeedListData -> 2
            is AuthorItem -> 0
            is LoadingItem -> 1
            else -> throw IllegalStateException("item is null for position = $position")
        }
    }

    override fun notifyItemChanged2(position: Int, payload: Any) {
        notifyItemChanged(position, payload)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> FeedPostViewHolder(
                parent,
                imageViews,
                playerManager,
                feedCallback,
                null,
                null,
                thumbnailPlaceholder,
                thumbnailError,
                playIcon,
                pauseIcon,
                viewStateCache,
                orientation
            )
            1 -> LoadingViewHolder(
                parent = parent
            )
            0 -> AuthorViewHolder(
                parent = parent,
                callback = callback
            )
            else -> throw IllegalStateException("no such view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        val item = items[position]
        when (holder) {
            is FeedPostViewHolder -> {
                // RecyclerView passes an empty payload list for a full bind, so find yields null
                // and the post is bound completely; a payload of 99 anywhere in the list triggers
                // only the likes-and-rating refresh.
                val like = payloads.find { payload ->
                    payload == 99
                }
                if (like != null) {
                    holder.rebindLikesAndRating(item as FeedListData)
                } else {
                    holder.bind(item as FeedListData, false)
                }
            }
            is AuthorViewHolder -> {
                // A LoadingViewHolder matches neither branch and gets no binding.
                holder.bind(item as AuthorItem)
            }
        }
    }
    //endregion
}
