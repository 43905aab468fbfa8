/*
 * A FrameLayout that lists a user's feed posts in a vertical RecyclerView under a title row. The
 * labels of that row follow type. The inflated layout is reached through a binding that
 * FeedsBlockBindingLazy creates once, by reflection, from the first child view. setFeeds builds
 * the adapter on its first call, wiring a player controller, fullscreen listener and YouTube
 * manager to the given fragment. Every call replaces the items and hides the root view when the
 * list is empty. Feed events pass through FeedCallbackDelegate, which opens a menu on click and
 * the player on player requests. It forwards the other events to the listener set by
 * setFeedCallback, when one is set.
 */
package ru.dalmenix.search2.activities.userprofile.blocks

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.solrinor.SolriNorController
import app.solrinor.PlayerHelper
import app.solrinor.YouTubePlayerManager
import ru.dalmenix.search.databinding.UserProfileFeedsBlockBinding
import app.feed2.FeedItemListener
import app.feed2.FeedItemMenu
import app.feed2.FeedPostViewHolder
import app.feed2.PostIdCallback
import app.feed2.YouTubeFullscreenListener
import app.feed.postdetail.NumberFormatter
import im.ene.toro.widget.Container
import java.lang.ref.WeakReference
import im.ene.toro.helper.ToroPlayerHelper
import resources.LayoutRes2
import resources.ResourceIds
import resources.StringIds
import ru.dalmenix.search2.data.feed.FeedListData

@StabilityInferred(parameters = 0)
class UserProfileFeedsBlock(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * This must be declared before init, since initRecyclerView reads binding. With fromChild true
     * it binds getChildAt(0), the root that initRecyclerView inflates, so binding must not be read
     * before that inflate.
     */
    private val bindingLazy = FeedsBlockBindingLazy(true, this, this)

    /**
     * Only -1 and 0 change the views. For -1 the add-feed label is shown, for 0 it is hidden, and
     * any other value is stored without touching the labels. The default 0 does not run the
     * setter.
     */
    var type: Int = 0
        set(value) {
            field = value
            when (value) {
                -1 -> {
                    binding.feedsLabel.text = context.getString(StringIds.user_profile_feeds_block_title)
                    binding.allFeedsLabel.text = context.getString(StringIds.user_profile_feeds_block_subtitle)
                    binding.addFeedLabel.visibility = View.VISIBLE
                }
                0 -> {
                    binding.feedsLabel.text = context.getString(StringIds.user_profile_friends_podcasts_title)
                    binding.allFeedsLabel.text = context.getString(StringIds.user_profile_friends_podcasts_subtitle)
                    binding.addFeedLabel.visibility = View.GONE
                }
            }
        }

    init {
        initRecyclerView(context)
    }

    private fun initRecyclerView(context: Context) {
        // Inflating with this as the parent attaches the layout root as child 0, which the binding
        // lookup expects.
        LayoutInflater.from(context).inflate(LayoutRes2.userProfileFeedsBlock, this)
        binding.feedsRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.feedsRecyclerView.isNestedScrollingEnabled = false
    }

    /**
     * The delegate reads this field at each event, so a listener set after setFeeds still receives
     * events.
     */
    private var callback: FeedItemListener? = null

    /**
     * A feed click is not forwarded; it only opens FeedItemMenu. A player request is forwarded
     * first and then opens the player through yfsHelper.
     */
    private inner class FeedCallbackDelegate(private val fragment: Fragment, private val yfsHelper: SolriNorController) : FeedItemListener {
        override fun onFeedClick(feed: FeedListData) {
            FeedItemMenu(fragment, feed).show2()
        }

        override fun onFeedLongClick(feedListData: FeedListData) {
            callback?.onFeedLongClick(feedListData)
        }

        override fun onUserClick(userId: Long) {
            callback?.onUserClick(userId)
        }

        override fun onPostLike(postId: Long) {
            callback?.onPostLike(postId)
        }

        override fun onShowHelper(helper: PlayerHelper) {
            callback?.onShowHelper(helper)
            yfsHelper.openPlayer(fragment, helper)
        }

        override fun onPostComment(postId: Long) {
            callback?.onPostComment(postId)
        }
    }

    /**
     * The drawables and the number formatter are loaded once per adapter and passed to every
     * holder. The playerViews list is also shared by all holders.
     */
    @StabilityInferred(parameters = 0)
    class UserProfileFeedsAdapter(context: Context, private val container: Container, private val youTubePlayerManager: YouTubePlayerManager, private val callback: FeedItemListener, private val favoritesCallback: PostIdCallback? = null) : RecyclerView.Adapter<FeedPostViewHolder>() {
        private val primaryColorTint: Drawable? = ContextCompat.getDrawable(context, ResourceIds.primaryColorTint)
        private val commentsPostDrawable: Drawable? = ContextCompat.getDrawable(context, ResourceIds.commentsPost)
        private val attachmentImageDrawable: Drawable? = ContextCompat.getDrawable(context, ResourceIds.attachmentImage)
        private val attachmentAudioDrawable: Drawable? = ContextCompat.getDrawable(context, ResourceIds.attachmentAudio)
        private val playerViews = ArrayList<Pair<WeakReference<ToroPlayerHelper>, WeakReference<ImageView>>>()
        /**
         * With no favoritesCallback this stays false, and bind receives false for every post.
         */
        private val hasFavorites = favoritesCallback != null
        private val numberFormatter = NumberFormatter()

        /**
         * Every assignment triggers a full notifyDataSetChanged, even when the list is unchanged.
         */
        var items: List<FeedListData> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedPostViewHolder {
            return FeedPostViewHolder(parent, playerViews, youTubePlayerManager, callback, favoritesCallback, null,
                    primaryColorTint, commentsPostDrawable,
                    attachmentImageDrawable, attachmentAudioDrawable, numberFormatter,
                    parent.context.resources.configuration.orientation)
        }

        /**
         * This overload does nothing. All binding happens in the payload overload below.
         */
        override fun onBindViewHolder(holder: FeedPostViewHolder, position: Int) = Unit
        override fun onBindViewHolder(holder: FeedPostViewHolder, position: Int, payloads: List<Any>) {
            // A position past the end of items returns before any bind or player setup.
            @Suppress("NAME_SHADOWING") val position = items.getOrNull(position) ?: return
            // Payload 99 requests a partial rebind instead of a full one
            if (payloads.firstOrNull { it == 99 } != null) {
                holder.rebindLikesAndRating(position)
            } else {
                holder.bind(position, hasFavorites)
            }
            // Both bind paths then look up the saved playback info by the holder's playerOrder and
            // initialize the holder with it.
            val playbackInfo = container.getPlaybackInfo(holder.playerOrder)
            holder.initialize(container, playbackInfo)
        }
    }

    /**
     * The adapter is made only on the first call. Later calls keep the first fragment's player
     * setup and just replace the items.
     */
    fun setFeeds(fragment: Fragment, feeds: List<FeedListData>) {
        if (binding.feedsRecyclerView.adapter == null) {
            val yfsHelper = SolriNorController()
            yfsHelper.restorePlayer(fragment, null)
            val fsListener = YouTubeFullscreenListener(fragment, yfsHelper)
            val youTubePlayerManager = YouTubePlayerManager(fragment, fsListener)
            // The RecyclerView itself is passed as the Container. No favoritesCallback is given,
            // so hasFavorites is false here.
            binding.feedsRecyclerView.adapter = UserProfileFeedsAdapter(context, binding.feedsRecyclerView, youTubePlayerManager, FeedCallbackDelegate(fragment, yfsHelper))
        }
        (binding.feedsRecyclerView.adapter as UserProfileFeedsAdapter).items = feeds
        // An empty list hides the whole root view, title row included.
        if (feeds.isNotEmpty()) binding.vgRoot.visibility = View.VISIBLE else binding.vgRoot.visibility = View.GONE
    }

    /**
     * Each call replaces the previous click listener on the label.
     */
    fun setAddFeedCallback(func: () -> Unit) {
        binding.addFeedLabel.setOnClickListener { func() }
    }

    /**
     * Like setAddFeedCallback, each call replaces the earlier listener.
     */
    fun setAllFeedCallback(func: () -> Unit) {
        binding.allFeedsLabel.setOnClickListener { func() }
    }

    /**
     * The first read triggers the reflective bind, and later reads return the cached binding.
     */
    private val binding: UserProfileFeedsBlockBinding
        get() = bindingLazy.value

    fun setFeedCallback(callback: FeedItemListener) {
        this.callback = callback
    }
}

/**
 * A Lazy that binds the feeds layout once and caches the result. fromChild false binds view
 * itself; true binds the first child of parent.
 */
private class FeedsBlockBindingLazy(
    private val fromChild: Boolean,
    private val view: ViewGroup,
    private val parent: ViewGroup,
) : Lazy<UserProfileFeedsBlockBinding> {
    private var cached: UserProfileFeedsBlockBinding? = null

    override val value: UserProfileFeedsBlockBinding
        get() {
            cached?.let { return it }
            // The binding's static bind method is resolved reflectively under the name "a"
            val bound = UserProfileFeedsBlockBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, if (!fromChild) view else parent.getChildAt(0)) as UserProfileFeedsBlockBinding
            // Caching makes the reflective lookup happen only on the first read.
            cached = bound
            return bound
        }

    /**
     * True only after value has been read once.
     */
    override fun isInitialized(): Boolean = cached != null
}
