/*
 * Drives a RecyclerView from one mixed list of items. Each item's class picks a view type, and
 * onCreateViewHolder builds the matching holder for it. Every post holder gets the adapter's
 * icons, number formatter and one shared list of weak player references, and findActivePlayer
 * scans that list for the active item. The insert, add, replace and remove methods change the list
 * and then send the matching notify call. As FeedLikesUpdater.AdapterItems, the adapter exposes
 * its list through getItems and takes payload refreshes through notifyItemChanged2; the payload
 * overload of onBindViewHolder turns those refreshes into a likes-and-rating rebind.
 */
package app.feed4

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.solrinor.YouTubePlayerManager
import app.feed.postdetail.NumberFormatter
import app.feed2.FeedItemListener
import app.feed2.FeedPostViewHolder
import app.feed2.PostActionsListener
import app.feed6.FeedLikesUpdater
import app.player.FeedItem
import resources.ResourceIds
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.feed.FeedAuthorInfoData
import ru.dalmenix.search2.data.feed.FeedListData
import java.lang.ref.WeakReference

class FeedAdapter(
    context: Context,
    private val youTubePlayerManager: YouTubePlayerManager,
    private val feedCallback: FeedItemListener,
    private val myFeedsCallback: PostActionsListener,
    private val callback: AdapterCallback,
    private val orientation: Int,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), FeedLikesUpdater.AdapterItems {

    private val playIcon =
        ContextCompat.getDrawable(context, ResourceIds.playIcon)
    private val pauseIcon =
        ContextCompat.getDrawable(context, ResourceIds.pauseIcon)
    private val muteIcon =
        ContextCompat.getDrawable(context, ResourceIds.muteIcon)
    private val unmuteIcon =
        ContextCompat.getDrawable(context, ResourceIds.unmuteIcon)

    private val viewBinderCache = NumberFormatter()

    /**
     * The same list object goes to every post holder. Weak references let recycled items and views
     * be collected, and only clearPlayerRefs empties it.
     */
    private val playerRefs = ArrayList<Pair<WeakReference<FeedItem>, WeakReference<ImageView>>>()

    private val items = ArrayList<Any>()

    override fun notifyItemChanged2(position: Int, payload: Any) {
        notifyItemChanged(position, payload)
    }

    /**
     * Position defaults to the end. Any index outside 0..size is ignored with no notify call, and
     * size itself appends.
     */
    fun insertItem(item: Any, position: Int = items.size) {
        if (position < 0 || position > items.size) return
        items.add(position, item)
        notifyItemInserted(position)
    }

    fun addItems(items: List<Any>) {
        this.items += items
        // The range starts at the old size: with 5 items and 3 added, the size becomes 8 and rows
        // 5 to 7 are announced.
        notifyItemRangeInserted(this.items.size - items.size, items.size)
    }

    fun replaceItem(position: Int, item: Any) {
        if (position < 0 || position >= items.size) return
        // Swapping in place and sending a change rather than remove plus insert keeps the row
        // where it is. With no payload, the row rebinds fully.
        items.removeAt(position)
        items.add(position, item)
        notifyItemChanged(position)
    }

    fun clearItems() {
        items.clear()
        // Player references are not dropped here, so call clearPlayerRefs as well if they should
        // go.
        notifyDataSetChanged()
    }

    fun clearPlayerRefs() {
        playerRefs.clear()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The class decides the holder: author info is 0, loading 1, post 2 and footer 3. Any other
     * object in the list throws.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        if (item is FeedListData) {
            return 2
        }
        if (item is AuthorInfoItem) {
            return 0
        }
        if (item is LoadingItem) {
            return 1
        }
        if (item is FooterItem) {
            return 3
        }
        throw IllegalStateException("item is null for position = $position")
    }

    /**
     * Returns the live list, as getItemsList does. Edits made through it send no notify call, so
     * the caller must send one.
     */
    override fun getItems(): MutableList<Any> = items

    /**
     * Returns the first referenced FeedItem that is still reachable and reports itself active, or
     * null when none does.
     */
    fun findActivePlayer(): FeedItem? {
        val playerRefsLen = playerRefs.size
        for (i in 0 until playerRefsLen) {
            val item = playerRefs[i].first.get()
            if (item != null && item.isActive()) return playerRefs[i].first.get()
        }
        return null
    }

    /**
     * Left empty because the payload overload below does all the binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // do nothing
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val item = items[position]
        // Loading and footer holders match no branch, so nothing is bound for them.
        when (holder) {
            is FeedItemViewHolder -> {
                holder.bind(item as AuthorInfoItem)
            }

            is FeedPostViewHolder -> {
                // A payload equal to 99 rebinds only likes and rating. An empty list or any other
                // payload binds the whole post.
                if (payloads.firstOrNull { it == 99 } != null) {
                    holder.rebindLikesAndRating(item as FeedListData)
                } else {
                    holder.bind(item as FeedListData, false)
                }
            }
        }
    }

    fun getItemsList(): ArrayList<Any> = items

    fun removeItem(position: Int) {
        if (position < 0 || position >= items.size) return
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> FeedItemViewHolder(parent, callback)
            1 -> LoadingViewHolder(parent)
            2 -> {
                // Post holders get null as postActionsListener and myFeedsCallback as
                // postActionsListener2.
                FeedPostViewHolder(
                    parent = parent,
                    playerRefs = playerRefs,
                    youTubePlayerManager = youTubePlayerManager,
                    itemListener = feedCallback,
                    postActionsListener = null,
                    postActionsListener2 = myFeedsCallback,
                    playIcon = playIcon,
                    pauseIcon = pauseIcon,
                    muteIcon = muteIcon,
                    unmuteIcon = unmuteIcon,
                    numberFormatter = viewBinderCache,
                    orientation = orientation
                )
            }

            3 -> {
                ActionViewHolder(parent, callback)
            }

            else -> throw IllegalStateException("no such view type")
        }
    }

    interface AdapterCallback {
        fun onAddClicked()
        fun onUserClick(userId: Long)
        fun onReload()
    }

    class AuthorInfoItem(val authorInfo: FeedAuthorInfoData, val profile: ProfileData?)

    class FooterItem

    class LoadingItem

    companion object {
        const val SPAN_COUNT = 8
    }
}
