/*
 * Shows one feed post in the item layout and acts as a playable player for the list's video
 * container. bind() stores the post in the feed field, which every click listener set up in init
 * reads when it fires, so bind must run before any click; bindLikesWithRatingOnly refreshes only
 * the like, dislike and rating views. The hasVideo and hasGif flags set by bindContent decide
 * which helper initialize, isPlaying, getPlayerView and getCurrentPlaybackInfo use. Helpers are
 * created in initialize and added to the shared playerHelpers list, which pauseAllPlayers walks to
 * stop other items before this one starts; release drops the helpers again.
 */
package ru.dalmenix.search2.activities.feeds

import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import im.ene.toro.helper.ToroPlayerHelper
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container
import java.lang.ref.WeakReference
import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.activities.feeds.post.CountValueBinder
import ru.dalmenix.search2.activities.feeds.utils.TextViewUtils
import ru.dalmenix.search2.activities.feeds.utils.ViewUtil
import ru.dalmenix.search2.activities.feeds.utils.setAspectRatioWithMode
import ru.dalmenix.search2.activities.feeds.utils.youtube.YouTubePlayerHelper
import ru.dalmenix.search2.activities.feeds.utils.youtube.YouTubePlayerManager
import ru.dalmenix.search2.activities.utils.targets.TaborImageTarget
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.PostModeratedStatus
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.post.PostType
import ru.dalmenix.search2.data.feed.shortcontent.ShortContentType
import ru.dalmenix.search2.features.ads.NativeAdsRepository
import ru.dalmenix.search2.widgets.TaborImageView
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView
import ru.dalmenix.search2.widgets.TaborUserNameText
import playback.PlayablePlayer
import playback.VisibilityCalculator
import gifplayer.GifPlayerHelper

/**
 * playerHelpers is shared between holders and pairs each helper with the play button to show again
 * when it is paused; both sides are weak references, so entries whose helper or view is gone are
 * skipped. orientation decides what the video play button does.
 */
class FeedViewHolder(
    parent: ViewGroup?,
    private val playerHelpers: ArrayList<Pair<WeakReference<ToroPlayerHelper>, WeakReference<ImageView>>>,
    private val youTubeManager: YouTubePlayerManager,
    private val callback: FeedCallback,
    favoritesCallback: FeedFavoritesCallback?,
    private val myFeedsCallback: MyFeedsCallback?,
    private val likeActiveIcon: Drawable?,
    private val likeIcon: Drawable?,
    private val dislikeActiveIcon: Drawable?,
    private val dislikeIcon: Drawable?,
    private val countValueBinder: CountValueBinder,
    private val orientation: Int
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent?.context)
        .inflate(R.layout.item_feed, parent, false)
), PlayablePlayer {

    /**
     * Used only by showAds to fetch a native ad for the feed unit.
     */
    private val ads: NativeAdsRepository by ServiceDelegate(NativeAdsRepository::class.java)

    // content
    private val vgImage: AspectRatioFrameLayout = itemView.findViewById(R.id.vgImage)
    private val ivImage: TaborImageView = itemView.findViewById(R.id.ivImage)
    private val ivPlayVideo: ImageView = itemView.findViewById(R.id.ivPlayVideo)
    private val ivPlayGif: ImageView = itemView.findViewById(R.id.ivPlayGif)

    // other
    private val tvText: TextView = itemView.findViewById(R.id.tvText)
    private val tvRating: TextView = itemView.findViewById(R.id.tvRating)
    private val tvCommentCount: TextView = itemView.findViewById(R.id.tvCommentCount)
    private val tvUserName: TaborUserNameText = itemView.findViewById(R.id.tvUserName)
    private val tvUnknownName: TextView = itemView.findViewById(R.id.tvUnknownName)
    private val tvDateTime: TaborRelativeDateTimeView = itemView.findViewById(R.id.tvDateTime)
    private val tvInterest: TextView = itemView.findViewById(R.id.tvInterest)

    private val itemMenu: View = itemView.findViewById(R.id.itemMenu)

    // likes dislikes
    private val tvLike: TextView = itemView.findViewById(R.id.tvLike)
    private val tvNoLike: AppCompatTextView = itemView.findViewById(R.id.tvNoLike)

    private val vgReadMore: ViewGroup = itemView.findViewById(R.id.vgReadMore)
    private val vSpaceInsteadReadMore: View = itemView.findViewById(R.id.vSpaceInsteadReadMore)

    // favorites
    private val vgIsInFavorites: ViewGroup = itemView.findViewById(R.id.vgIsInFavorites)

    private val gifPlayerView: PlayerView = itemView.findViewById(R.id.gifPlayerView)
    private val youTubePlayerView: ViewGroup = itemView.findViewById(R.id.youTubePlayerView)
    private val vgSelectableNotImage: ViewGroup = itemView.findViewById(R.id.vgSelectableNotImage)

    // progress
    private val vProgress: View = itemView.findViewById(R.id.vProgress)

    // MyFeeds
    private val vgModerated: ViewGroup = itemView.findViewById(R.id.vgModerated)
    private val tvModerated: TextView = itemView.findViewById(R.id.tvModerated)
    private val ivEdit: ImageView = itemView.findViewById(R.id.ivEdit)
    private val ivDelete: ImageView = itemView.findViewById(R.id.ivDelete)

    // Ads
    private val adsCard: ViewGroup = itemView.findViewById(R.id.adsCard)


    /**
     * Loads the content preview image into ivImage.
     */
    private val imageTarget = TaborImageTarget(ivImage)

    /**
     * Stays null until initYouTube obtains a helper from youTubeManager, and is set back to null
     * by release.
     */
    private var youTubeHelper: YouTubePlayerHelper? = null

    /**
     * Created by initGif and destroyed by release; gifListener is attached to it at most once
     * while it lives.
     */
    private var gifHelper: GifPlayerHelper? = null
    private var gifListener: PlayablePlayer.PlayerEventListener? = null

    /**
     * Both flags are reset on every bindContent and both stay false for posts without content; at
     * most one of them is true.
     */
    private var hasVideo: Boolean = false
    private var hasGif: Boolean = false

    /**
     * Click listeners read this at click time, so a click before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var feed: FeedListData

    /**
     * A user with Gender.Unknown gets the placeholder name view instead of the username.
     */
    private fun bindAuthor() {
        val user = feed.user
        if (user.gender != Gender.Unknown) {
            tvUserName.setText(null, user.username)
            tvUserName.visibility = View.VISIBLE
            tvUnknownName.visibility = View.GONE
        } else {
            tvUserName.visibility = View.GONE
            tvUnknownName.visibility = View.VISIBLE
        }
    }

    /**
     * Zero or negative counts hide the counter instead of showing a number.
     */
    private fun bindCommentCount() {
        if (feed.post.commentCount > 0) {
            tvCommentCount.text = countValueBinder.setCountValue(feed.post.commentCount)
            tvCommentCount.visibility = View.VISIBLE
        } else {
            tvCommentCount.visibility = View.GONE
        }
    }

    /**
     * Play buttons and flags are reset first because a recycled holder may still show the previous
     * post's state. Example: a GIF post after a video post ends with hasVideo false, hasGif true
     * and only ivPlayGif visible.
     */
    private fun bindContent() {
        ivPlayGif.visibility = View.GONE
        ivPlayVideo.visibility = View.GONE
        hasVideo = false
        hasGif = false

        val content = feed.shortContent.content
        if (content == null) {
            vgImage.visibility = View.GONE
            return
        }

        vgImage.visibility = View.VISIBLE
        // The frame takes its aspect ratio from the content size, so the preview keeps the media's
        // proportions.
        vgImage.setAspectRatioWithMode(content.size)

        imageTarget.load(content.imgPreview)

        // Both player views are hidden before the type switch turns on the matching one; any other
        // type shows only the preview.
        youTubePlayerView.visibility = View.GONE
        gifPlayerView.visibility = View.GONE

        when (content.type) {
            ShortContentType.VIDEO -> {
                hasVideo = true
                ivPlayVideo.visibility = View.VISIBLE
                youTubePlayerView.visibility = View.VISIBLE
            }
            ShortContentType.GIF -> {
                hasGif = true
                ivPlayGif.visibility = View.VISIBLE
                gifPlayerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * An active like clears the tint so likeActiveIcon keeps its own colours, while an active
     * dislike is tinted with tabor_feed_text; inactive states tint both icon and text with the
     * inactive colour.
     */
    private fun bindLikesDislikes() {
        if (feed.post.isLikedByMe) {
            TextViewCompat.setCompoundDrawableTintList(tvLike, null)
            tvLike.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimarySecond))
            TextViewUtils.setDrawableLeft(tvLike, likeActiveIcon)
        } else {
            TextViewCompat.setCompoundDrawableTintList(
                tvLike,
                ContextCompat.getColorStateList(itemView.context, R.color.tabor_feed_text_inactive)
            )
            tvLike.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.tabor_feed_text_inactive
                )
            )
            TextViewUtils.setDrawableLeft(tvLike, likeIcon)
        }

        if (feed.post.isDislikedByMe) {
            TextViewCompat.setCompoundDrawableTintList(
                tvNoLike,
                ContextCompat.getColorStateList(itemView.context, R.color.tabor_feed_text)
            )
            tvNoLike.setTextColor(ContextCompat.getColor(itemView.context, R.color.tabor_feed_text))
            TextViewUtils.setDrawableLeft(tvNoLike, dislikeActiveIcon)
        } else {
            TextViewCompat.setCompoundDrawableTintList(
                tvNoLike,
                ContextCompat.getColorStateList(itemView.context, R.color.tabor_feed_text_inactive)
            )
            tvNoLike.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.tabor_feed_text_inactive
                )
            )
            TextViewUtils.setDrawableLeft(tvNoLike, dislikeIcon)
        }
    }

    /**
     * The banner is hidden whenever there is no myFeedsCallback, and for public posts that passed
     * moderation. Example: on the own-posts screen a private post with MODERATED status still
     * shows the green private text.
     */
    private fun bindModerated() {
        vgModerated.visibility = when {
            myFeedsCallback == null ||
                    (feed.post.postType == PostType.PUBLIC && feed.post.moderated == PostModeratedStatus.MODERATED) -> View.GONE
            else -> View.VISIBLE
        }

        val context = itemView.context
        when (feed.post.moderated) {
            PostModeratedStatus.BLOCKED -> {
                vgModerated.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.backgroundRed
                    )
                )
                tvModerated.text = context.getString(R.string.feeds_post_blocked)
                tvModerated.setTextColor(ContextCompat.getColor(context, R.color.taborRed))
            }
            PostModeratedStatus.CHECK -> {
                // The background is cleared because a recycled holder may still carry the red
                // background of a blocked post.
                vgModerated.background = null
                tvModerated.text = context.getString(R.string.feeds_post_check)
                tvModerated.setTextColor(ContextCompat.getColor(context, R.color.taborRed))
            }
            PostModeratedStatus.MODERATED -> {
                vgModerated.background = null
                tvModerated.text = context.getString(R.string.feeds_post_private)
                tvModerated.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.taborGreenTextColor
                    )
                )
            }
        }
    }


    /**
     * Only negative ratings are red; zero and positive ones are green, so -3 is red and 0 is
     * green.
     */
    private fun bindRating() {
        val rating = feed.post.rating
        if (rating < 0) {
            tvRating.setTextColor(
                ContextCompat.getColor(
                    tvRating.context,
                    R.color.taborRedTextColor
                )
            )
        } else {
            tvRating.setTextColor(
                ContextCompat.getColor(
                    tvRating.context,
                    R.color.taborGreenTextColor
                )
            )
        }
        tvRating.text = countValueBinder.setCountValue(rating)
    }

    /**
     * The spacer takes the place of the read-more block so the layout keeps its spacing when the
     * block is hidden.
     */
    private fun bindReadMore() {
        if (feed.post.readMore) {
            vgReadMore.visibility = View.VISIBLE
            vSpaceInsteadReadMore.visibility = View.GONE
        } else {
            vgReadMore.visibility = View.GONE
            vSpaceInsteadReadMore.visibility = View.VISIBLE
        }
    }

    /**
     * bodyText holds separate lines that are joined with newlines; both null and an empty list
     * hide the view.
     */
    private fun bindText() {
        val text = feed.shortContent.bodyText
        if (text != null && text.isNotEmpty()) {
            tvText.visibility = View.VISIBLE
            tvText.text = text.joinToString("\n")
        } else {
            tvText.visibility = View.GONE
        }
    }

    /**
     * The helper is built once and reused until release clears it. Its entry in playerHelpers
     * carries ivPlayGif so pauseAllPlayers can show that button again. A post without an mp4 gets
     * an empty Uri.
     */
    private fun initGif(container: Container, playbackInfo: PlaybackInfo) {
        if (gifHelper == null) {
            val mp4 = feed.shortContent.content?.mp4 ?: ""
            gifHelper = GifPlayerHelper(this, Uri.parse(mp4), null)
            playerHelpers.add(WeakReference<ToroPlayerHelper>(gifHelper!!) to WeakReference(ivPlayGif))
        }

        // The listener is attached before initialize, so it can receive the helper's state changes
        // from the start.
        initGifListener(container, playbackInfo)
        gifHelper!!.initialize(container, playbackInfo)
    }

    /**
     * The listener is built only once per helper, so it keeps the container and playbackInfo of
     * the call that created it, and each restart after completion uses those.
     */
    private fun initGifListener(container: Container, playbackInfo: PlaybackInfo) {
        if (gifListener == null) {
            gifListener = object : PlayablePlayer.PlayerEventListener {
                override fun onPaused() {
                }

                // The preview and spinner stay up until real frames play; onBuffering brings the
                // spinner back.
                override fun onPlaying() {
                    vProgress.visibility = View.GONE
                    ivImage.visibility = View.GONE
                }

                override fun onBuffering() {
                    vProgress.visibility = View.VISIBLE
                }

                override fun onFirstFrameRendered() {
                }

                // restart the gif from the beginning once it ends
                override fun onCompleted() {
                    // release clears both gifHelper and gifListener, so the following initGif
                    // builds a new helper and listener and playback starts over.
                    release()
                    initGif(container, playbackInfo)
                }
            }
            gifHelper!!.addPlayerEventListener(gifListener!!)
        }
    }

    /**
     * obtainHelper may return null; then nothing is registered and the safe call skips initialize.
     */
    private fun initYouTube(container: Container, playbackInfo: PlaybackInfo) {
        if (youTubeHelper == null) {
            val youTubeVideoId = feed.shortContent.content?.youtubeVideoId ?: ""
            youTubeHelper = youTubeManager.obtainHelper(this, youTubeVideoId)

            if (youTubeHelper != null) {
                playerHelpers.add(WeakReference<ToroPlayerHelper>(youTubeHelper!!) to WeakReference(ivPlayVideo))
            }
        }

        youTubeHelper?.initialize(container, playbackInfo)
    }

    /**
     * Used both by wantsToPlay for video posts and by the video play button in portrait.
     */
    private fun isFullyVisible(): Boolean {
        return VisibilityCalculator.visibleAreaOffset(this, itemView.parent) >= 0.999
    }

    /**
     * Only helpers that are still alive and playing are paused, and for each of them its paired
     * play button is shown again.
     */
    private fun pauseAllPlayers() {
        playerHelpers.forEach {
            val helper = it.first.get()
            if (helper != null && helper.isPlaying) {
                helper.pause()
                it.second.get()?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The card is emptied first so a recycled holder does not keep the previous post's ad. It
     * becomes visible only when an ad view was actually added, so a null ad leaves it hidden.
     */
    private fun showAds(show: Boolean) {
        adsCard.removeAllViews()
        adsCard.visibility = View.GONE
        if (show) {
            val ad = ads.fetchAd(NativeAdsRepository.UnitType.Feed)
            ad?.let { adsCard.addView(it.makeView(adsCard.context, NativeAdsRepository.SizeType.Large)) }

            if (adsCard.childCount > 0) {
                adsCard.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A video post takes precedence, so only one of the two buttons is ever shown here.
     */
    private fun showPlayBtn() {
        if (hasVideo) ivPlayVideo.visibility = View.VISIBLE
        else if (hasGif) ivPlayGif.visibility = View.VISIBLE
    }

    /**
     * Listeners are registered once per holder, but each one reads feed when it is clicked, so it
     * always acts on the post bound most recently.
     */
    init {
        vgSelectableNotImage.setOnClickListener {
            callback.onPostClick(feed)
        }

        ivImage.setOnClickListener {
            callback.onPostClick(feed)
        }

        ivImage.setCornerRadius(0f)

        tvLike.setOnClickListener {
            callback.onLikeClick(feed.post.id)
        }

        tvNoLike.setOnClickListener {
            callback.onDislikeClick(feed.post.id)
        }

        tvUserName.setOnClickListener {
            callback.onUserClick(feed.user.id)
        }

        // Without a favorites callback the favorites view gets no click listener.
        favoritesCallback?.let {
            vgIsInFavorites.setOnClickListener {
                favoritesCallback.onFavoriteClick(feed.post.id)
            }
        }

        // The second delete argument is true for every status except BLOCKED.
        myFeedsCallback?.let {
            ivEdit.setOnClickListener { myFeedsCallback.onEditPostClick(feed) }
            ivDelete.setOnClickListener {
                myFeedsCallback.onDeletePostClick(
                    feed.post.id,
                    feed.post.moderated != PostModeratedStatus.BLOCKED
                )
            }
        }

        // In landscape the video always opens full screen; in portrait it plays inline only when
        // the item is fully visible, and otherwise the click does nothing.
        ivPlayVideo.setOnClickListener {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                callback.openYoutubeInFullscreen(youTubeHelper)
            } else if (isFullyVisible()) {
                // Other players are paused first so that only this item plays.
                pauseAllPlayers()
                youTubePlayerView.visibility = View.VISIBLE
                ivImage.visibility = View.GONE
                ivPlayVideo.visibility = View.GONE
                youTubeHelper?.play()
            }
        }

        ivPlayGif.setOnClickListener {
            pauseAllPlayers()
            gifPlayerView.visibility = View.VISIBLE
            ivPlayGif.visibility = View.GONE
            gifHelper?.play()
        }

        // A tap on a playing GIF pauses it and shows the play button again; a tap while it is not
        // playing opens the post.
        vgImage.setOnClickListener {
            gifHelper?.run {
                if (isPlaying) {
                    pause()
                    ivPlayGif.visibility = View.VISIBLE
                } else {
                    callback.onPostClick(feed)
                }
            }
        }

        itemMenu.setOnClickListener {
            callback.onItemMenu(feed)
        }

        // Every holder inflates the same layout, so this gives each youTubePlayerView its own id
        // instead of the shared one from the layout.
        youTubePlayerView.id = ViewUtil.generateViewId()
    }

    /**
     * The date view is hidden, and keeps its old text, when putDate is null.
     */
    fun bind(feed: FeedListData, needShowFavoriteIcon: Boolean) {
        this.feed = feed

        vgIsInFavorites.visibility = if (needShowFavoriteIcon) View.VISIBLE else View.GONE
        feed.post.putDate?.let { tvDateTime.setDateTime(it) }
        tvDateTime.visibility = if (feed.post.putDate != null) View.VISIBLE else View.GONE
        tvInterest.text = feed.post.interest

        bindRating()
        bindText()
        bindContent()
        bindReadMore()
        bindAuthor()
        bindLikesDislikes()
        bindModerated()
        bindCommentCount()
        // an ad goes into every 20th item, starting at position 6
        showAds((adapterPosition - 6) % 20 == 0)
    }

    /**
     * Updates only the parts that change after a like or dislike, leaving content, players and ads
     * untouched.
     */
    fun bindLikesWithRatingOnly(feed: FeedListData) {
        this.feed = feed

        bindLikesDislikes()
        bindRating()
    }

    /**
     * Returns an empty PlaybackInfo when no helper exists yet.
     */
    override fun getCurrentPlaybackInfo(): PlaybackInfo {
        return if (hasVideo) {
            youTubeHelper?.latestPlaybackInfo ?: PlaybackInfo()
        } else {
            gifHelper?.latestPlaybackInfo ?: PlaybackInfo()
        }
    }

    /**
     * The adapter position serves as the order among players.
     */
    override fun getPlayerOrder(): Int {
        return adapterPosition
    }

    /**
     * Posts without video, including posts without any content, report the GIF view.
     */
    override fun getPlayerView(): View {
        return if (hasVideo) {
            youTubePlayerView
        } else {
            gifPlayerView
        }
    }

    /**
     * The preview is kept visible here; onPlaying hides it once playback actually starts.
     */
    override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
        if (hasVideo) {
            initYouTube(container, playbackInfo)
        } else if (hasGif) {
            initGif(container, playbackInfo)
        }

        ivImage.visibility = View.VISIBLE
    }

    override fun isPlaying(): Boolean {
        return if (hasVideo) {
            youTubeHelper?.isPlaying ?: false
        } else {
            gifHelper?.isPlaying ?: false
        }
    }

    /**
     * Pauses both helpers whatever the content type, then restores the preview and the matching
     * play button.
     */
    override fun pause() {
        youTubeHelper?.pause()
        gifHelper?.pause()
        ivImage.visibility = View.VISIBLE
        showPlayBtn()
    }

    override fun play() {

    }

    /**
     * The preview and play button come back first. The YouTube helper is handed back to the
     * manager, the GIF listener is detached before its helper is released, and the GIF entry is
     * removed from the shared list by identity.
     */
    override fun release() {
        ivImage.visibility = View.VISIBLE
        showPlayBtn()

        youTubeManager.releaseHelper(this)
        youTubeHelper = null

        gifListener?.let {
            gifHelper?.removePlayerEventListener(it)
            gifListener = null
        }
        gifHelper?.let { helper -> playerHelpers.removeAll { it.first.get() === helper } }
        gifHelper?.release()
        gifHelper = null
    }

    /**
     * Video starts only when the item is fully visible; GIF posts and posts without content always
     * report true.
     */
    override fun wantsToPlay(): Boolean {
        return if (hasVideo) {
            isFullyVisible()
        } else {
            true
        }
    }
}
