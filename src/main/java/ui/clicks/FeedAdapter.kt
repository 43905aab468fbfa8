/*
 * Lists the user's own posts in a RecyclerView built from one mixed items list, where each
 * element's class picks the view type: InfoItem is type 0, LoadingItem 1 and FeedListData 2. Post
 * holders share the adapter's icons, number formatter, player manager and playerViews list. They
 * report clicks through postListener, which forwards them to FeedActions or PostActions.
 * FeedLikesUpdater reaches the items through getItems and refreshes single rows through
 * notifyItemChanged2. The adapter has no methods that change items, so callers edit the list and
 * notify the adapter themselves.
 */
package ui.clicks

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.feed.postdetail.NumberFormatter
import app.feed.ui.LoadingViewHolder
import app.feed2.FeedItemListener
import app.feed2.FeedPostViewHolder
import app.feed2.PostActionsListener
import app.feed6.FeedLikesUpdater
import app.solrinor.PlayerHelper
import app.solrinor.YouTubePlayerManager
import feeds.FeedActions
import feeds.PostActions
import im.ene.toro.helper.ToroPlayerHelper
import java.lang.ref.WeakReference
import resources.ResourceIds
import ru.dalmenix.search.databinding.ItemMyFeedInfoBinding
import ru.dalmenix.search2.data.feed.FeedAuthorInfoData
import ru.dalmenix.search2.data.feed.FeedListData

/**
 * The user's own posts: the author card (InfoItem), a LoadingItem, then the posts, each with its
 * edit and delete controls. Any other item type makes getItemViewType throw.
 */
class FeedAdapter(
    context: Context,
    private val playerManager: YouTubePlayerManager,
    private val feedActions: FeedActions,
    private val postActions: PostActions,
    private val listener: FeedAdapterListener,
    private val orientation: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), FeedLikesUpdater.AdapterItems {

    /**
     * Implemented by the screen that hosts the list; in this adapter only showInfoDialog is
     * called, from the author card's info icon.
     */
    interface FeedAdapterListener {
        fun requestBecomeAuthor()
        fun showInfoDialog()
    }

    class InfoItem(val info: FeedAuthorInfoData)

    class LoadingItem

    /**
     * The JVM getter is renamed to getItemList so it does not clash with the getItems override
     * that FeedLikesUpdater.AdapterItems requires.
     */
    @get:JvmName("getItemList")
    val items = ArrayList<Any>()

    /**
     * Handed to every post holder; weak references keep this list from holding players or views.
     */
    val playerViews = arrayListOf<Pair<WeakReference<ToroPlayerHelper>, WeakReference<ImageView>>>()

    /**
     * Loaded once per adapter and passed to every post holder, so holders do not load their own
     * copies.
     */
    private val playIcon = ContextCompat.getDrawable(context, ResourceIds.playIcon)
    private val pauseIcon = ContextCompat.getDrawable(context, ResourceIds.pauseIcon)
    private val fullscreenIcon = ContextCompat.getDrawable(context, ResourceIds.fullscreenIcon)
    private val closeIcon = ContextCompat.getDrawable(context, ResourceIds.closeIcon)
    private val numberFormatter = NumberFormatter()

    /** A post's clicks, as the post holder reports them. */
    private val postListener = object : FeedItemListener, PostActionsListener {
        override fun onFeedClick(feed: FeedListData) = feedActions.openFeed(feed)
        override fun onFeedLongClick(feedListData: FeedListData) = feedActions.shareFeed(feedListData)
        override fun onUserClick(userId: Long) = feedActions.openPost(userId)
        override fun onPostLike(postId: Long) = feedActions.likePost(postId)
        override fun onShowHelper(helper: PlayerHelper) = feedActions.attachListener(helper)
        override fun onPostComment(postId: Long) = feedActions.removeLike(postId)
        override fun onPostRemove(postId: Long, withConfirmation: Boolean) = postActions.onDeleteRequested(postId, withConfirmation)
        override fun onPostSelected(post: FeedListData) = postActions.openEditPost(post)
    }

    /**
     * Returns the items list itself rather than a copy, so FeedLikesUpdater sees every later
     * change to it.
     */
    override fun getItems(): List<Any?> = items

    /**
     * Lets FeedLikesUpdater ask for a partial rebind; with payload 99 the row takes the
     * rebindLikesAndRating path in onBindViewHolder.
     */
    override fun notifyItemChanged2(position: Int, payload: Any) {
        notifyItemChanged(position, payload)
    }

    override fun getItemCount(): Int = items.size

    /**
     * These type numbers must match the cases in onCreateViewHolder. For example, an InfoItem
     * gives 0 and is built as an InfoViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is FeedListData -> 2
            is InfoItem -> 0
            is LoadingItem -> 1
            else -> throw IllegalStateException("item is null for position = $position")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> FeedPostViewHolder(
                parent, playerViews, playerManager, postListener, null, postListener,
                playIcon, pauseIcon, fullscreenIcon, closeIcon, numberFormatter, orientation
            )
            1 -> LoadingViewHolder(parent)
            0 -> InfoViewHolder(ItemMyFeedInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> throw IllegalStateException("no such view type")
        }
    }

    /**
     * An empty payload list means a full bind, so this path always calls bind on post holders.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder, position, mutableListOf())
    }

    /**
     * A LoadingViewHolder matches no branch and gets no data. A post does a partial rebind only
     * when 99 is among its payloads; any other payload, or none, does a full bind with false as
     * the second argument.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = items[position]
        when (holder) {
            // Payload 99: only likes and rating changed.
            is FeedPostViewHolder -> if (payloads.contains(99)) {
                holder.rebindLikesAndRating(item as FeedListData)
            } else {
                holder.bind(item as FeedListData, false)
            }
            is InfoViewHolder -> holder.bind((item as InfoItem).info)
        }
    }

    /** The author card: the author's rating and post counts; its info icon explains the limits. */
    inner class InfoViewHolder(private val binding: ItemMyFeedInfoBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set once per holder, so rebinding it to new data keeps a single listener.
         */
        init {
            binding.ivInfo.setOnClickListener { listener.showInfoDialog() }
        }

        fun bind(info: FeedAuthorInfoData) {
            binding.tvRating.text = info.ratingPostsAll.toString()
            binding.tvTotalPostPublic.text = info.totalPostsPublic.toString()
            binding.tvTotalPostPrivate.text = info.totalPostsPrivate.toString()
            binding.tvTotalFavorites.text = info.totalFavorites.toString()
            // The complaint and declined counts may be null. In that case the field is set to
            // empty text, so a recycled holder does not keep an older value.
            binding.tvTotalComplaints.text = info.totalPostsComplaints?.toString().orEmpty()
            binding.tvDeclinedWithPercent.text = info.totalPostsDeclined?.toString().orEmpty()
        }
    }
}
