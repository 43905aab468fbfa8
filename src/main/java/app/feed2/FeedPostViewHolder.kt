/*
 * Binds one feed post into a recycled RecyclerView row and acts as a Toro player for the post's
 * inline GIF or YouTube clip. bind() stores the FeedListData and runs each bind step, which sets
 * visibility, text and colors. bindImage() also records whether the row holds a video or a GIF,
 * and the Toro callbacks initialize, pause and release branch on those flags. Playback helpers are
 * created on first initialize and added to the playerHelpers list shared with other rows, so a
 * click in one row can pause clips elsewhere and bring back their thumbnails. Click listeners are
 * wired once in init and read whatever feed was bound last.
 */
package app.feed2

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
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.solrinor.PlayerHelper
import app.solrinor.YouTubePlayerManager
import app.delegates.ServiceDelegate
import app.feed.postdetail.NumberFormatter
import app.feed6.bindAspectRatio
import app.feed6.IdGenerator
import app.feed6.drawableLeft
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.exoplayer.ExoPlayerViewHelper
import im.ene.toro.helper.ToroPlayerHelper
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container
import imageloading.DrawableTaborImageTarget
import java.lang.ref.WeakReference
import resources.DimenIds
import resources.LayoutRes2
import resources.ResourceIds2
import resources.ResourceIds3
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.PostModeratedStatus
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.post.PostType
import ru.dalmenix.search2.data.feed.shortcontent.ShortContentType
import ru.dalmenix.search2.features.ads.NativeAdsRepository
import ru.dalmenix.search2.widgets.TaborImageView
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView
import ru.dalmenix.search2.widgets.TaborUserNameText

/**
 * The playerHelpers list is owned by the caller and shared by every holder built with it; each
 * entry pairs a weak reference to a playback helper with a weak reference to the thumbnail to show
 * when that helper is paused. The orientation value is compared against
 * Configuration.ORIENTATION_LANDSCAPE in onYouTubeClick.
 */
class FeedPostViewHolder(
    parent: ViewGroup?,
    private val playerHelpers: ArrayList<Pair<WeakReference<ToroPlayerHelper>, WeakReference<ImageView>>>,
    private var youTubeManager: YouTubePlayerManager,
    private val callback: FeedItemListener,
    favoritesCallback: PostIdCallback?,
    private val myFeedsCallback: PostActionsListener?,
    private val likeActiveIcon: Drawable?,
    private val likeIcon: Drawable?,
    private val dislikeActiveIcon: Drawable?,
    private val dislikeIcon: Drawable?,
    private val countValueBinder: NumberFormatter,
    private val orientation: Int,
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent?.context).inflate(
        LayoutRes2.itemFeedPost, parent, false
    )
), ToroPlayer {
    /**
     * Resolved through ServiceDelegate and read only by bindAds.
     */
    private val ads: NativeAdsRepository by ServiceDelegate(NativeAdsRepository::class.java)
    private val vgImage = itemView.findViewById<AspectRatioFrameLayout>(ResourceIds2.vgImage)
    private val imageView = itemView.findViewById<TaborImageView>(ResourceIds2.imageView)
    private val youTubeThumb = itemView.findViewById<ImageView>(ResourceIds2.youTubeThumb)
    private val thumbnailView = itemView.findViewById<ImageView>(ResourceIds2.thumbnailView)
    private val textBody = itemView.findViewById<TextView>(ResourceIds2.textBody)
    private val textRating = itemView.findViewById<TextView>(ResourceIds2.textRating)
    private val textCommentCount = itemView.findViewById<TextView>(ResourceIds2.textCommentCount)
    private val userNameText = itemView.findViewById<TaborUserNameText>(ResourceIds2.userNameText)
    private val textUserNameFallback = itemView.findViewById<TextView>(ResourceIds2.textUserNameFallback)
    private val dateTimeView = itemView.findViewById<TaborRelativeDateTimeView>(ResourceIds2.dateTimeView)
    private val textInterest = itemView.findViewById<TextView>(ResourceIds2.textInterest)
    private val overlayView = itemView.findViewById<View>(ResourceIds2.overlayView)
    private val tvLike = itemView.findViewById<TextView>(ResourceIds2.tvLike)
    private val tvNoLike = itemView.findViewById<AppCompatTextView>(ResourceIds2.tvNoLike)
    private val readMoreView = itemView.findViewById<ViewGroup>(ResourceIds2.readMoreView)
    private val collapseView = itemView.findViewById<View>(ResourceIds2.collapseView)
    private val favoriteContainer = itemView.findViewById<ViewGroup>(ResourceIds2.favoriteContainer)
    private val gifPlayerView = itemView.findViewById<PlayerView>(ResourceIds2.gifPlayerView)
    private val youTubePlayerView = itemView.findViewById<ViewGroup>(ResourceIds2.youTubePlayerView)
    private val contentContainer = itemView.findViewById<ViewGroup>(ResourceIds2.contentContainer)
    private val bottomOverlay = itemView.findViewById<View>(ResourceIds2.bottomOverlay)
    private val moderationView = itemView.findViewById<ViewGroup>(ResourceIds2.moderationView)
    private val textModerated = itemView.findViewById<TextView>(ResourceIds2.textModerated)
    private val feedMenuButton = itemView.findViewById<ImageView>(ResourceIds2.feedMenuButton)
    private val feedShareButton = itemView.findViewById<ImageView>(ResourceIds2.feedShareButton)
    private val adsCard = itemView.findViewById<ViewGroup>(ResourceIds2.adsCard)
    /**
     * Loads the preview image into imageView; bindImage calls it for every post that has content.
     */
    private val imageLoader = DrawableTaborImageTarget(imageView)
    /**
     * Created on the first YouTube initialize and set back to null in release, so the next
     * initialize builds a new one.
     */
    private var youTubePlayerHelper: PlayerHelper? = null
    private var playerHelper: ExoPlayerViewHelper? = null
    private var playerListener: ToroPlayer.EventListener? = null
    /**
     * isYouTube and isGif are reset and set only in bindImage, and at most one of them is true;
     * initialize, getPlayerView, wantsToPlay, isPlaying and restoreThumbnails all branch on them.
     */
    private var isYouTube = false
    private var isGif = false
    /**
     * Set by bind and rebindLikesAndRating; the click handlers read holder.feed, so a click before
     * the first bind throws UninitializedPropertyAccessException.
     */
    private lateinit var feed: FeedListData

    init {
        // Listeners are attached once per holder and reach the current post through holder.feed,
        // so they stay correct after the holder is rebound to another post.
        contentContainer.setOnClickListener { onContentClick(this, it) }
        imageView.setOnClickListener { onImageClick(this, it) }
        imageView.setCornerRadius(0f)
        tvLike.setOnClickListener { onLikeClick(this, it) }
        tvNoLike.setOnClickListener { onDislikeClick(this, it) }
        userNameText.setOnClickListener { onUserClick(this, it) }
        // The favorite and menu/share clicks are wired only when their callbacks are non-null;
        // otherwise those views get no click listener.
        favoritesCallback?.also { listener ->
            favoriteContainer.setOnClickListener { onFavoriteClick(listener, this, it) }
        }
        myFeedsCallback?.also { listener ->
            feedMenuButton.setOnClickListener { onFeedMenuClick(listener, this, it) }
            feedShareButton.setOnClickListener { onShareClick(listener, this, it) }
        }
        youTubeThumb.setOnClickListener { onYouTubeClick(this, it) }
        thumbnailView.setOnClickListener { onGifClick(this, it) }
        vgImage.setOnClickListener { onGifPlayClick(this, it) }
        overlayView.setOnClickListener { onOverlayClick(this, it) }
        // Replaces the layout id of the YouTube container with a value from IdGenerator.nextId(),
        // so this holder's container no longer carries the id shared by every inflated copy of the
        // layout.
        youTubePlayerView.id = IdGenerator.nextId()
    }

    /**
     * Rebinding a recycled holder resets every view these steps touch. The ad slot is chosen from
     * adapterPosition, which is read when bind runs.
     */
    fun bind(feed: FeedListData, needShowFavoriteIcon: Boolean) {
        this.feed = feed
        favoriteContainer.isVisible = needShowFavoriteIcon
        dateTimeView.isVisible = feed.post.putDate != null
        feed.post.putDate?.also { dateTimeView.setDateTime(it) }
        textInterest.text = feed.post.interest
        bindRating()
        bindBodyText()
        bindImage()
        bindReadMore()
        bindUserName()
        bindLikes()
        bindModeration()
        bindCommentCount()
        // An ad goes into every 20th item, starting at position 6.
        bindAds((adapterPosition - 6) % 20 == 0)
    }

    /**
     * A partial refresh: it replaces the stored feed but redraws only the reaction buttons and the
     * rating. Body, image, moderation and comment views keep what the last full bind set.
     */
    fun rebindLikesAndRating(feed: FeedListData) {
        this.feed = feed
        bindLikes()
        bindRating()
    }

    private fun bindUserName() {
        val user = feed.user
        // Users whose gender is Gender.Unknown get the fallback label instead of the name view.
        // setUserName receives null as its first argument and the username as its second.
        if (user.gender != Gender.Unknown) {
            userNameText.setUserName(null, user.username)
            userNameText.isVisible = true
            textUserNameFallback.isVisible = false
        } else {
            userNameText.isVisible = false
            textUserNameFallback.isVisible = true
        }
    }

    private fun bindCommentCount() {
        // Zero hides the counter. For example, 0 hides it and 12 shows the text from
        // countValueBinder.formatCount(12).
        if (feed.post.commentCount > 0) {
            textCommentCount.text = countValueBinder.formatCount(feed.post.commentCount)
            textCommentCount.isVisible = true
        } else {
            textCommentCount.isVisible = false
        }
    }

    /**
     * The thumbnails and the flags are reset first because the holder is recycled. Without the
     * reset, a row that last showed a GIF would keep isGif and its thumbnail when bound to a plain
     * image.
     */
    private fun bindImage() {
        thumbnailView.isVisible = false
        youTubeThumb.isVisible = false
        isYouTube = false
        isGif = false
        val content = feed.shortContent.content
        if (content != null) {
            vgImage.isVisible = true
            // The frame takes the aspect ratio of content.size before the preview loads, so the
            // row has its final height ahead of the image.
            vgImage.bindAspectRatio(content.size)
            imageLoader.loadImage(content.imgPreview)
            youTubePlayerView.isVisible = false
            gifPlayerView.isVisible = false
            // VIDEO shows the YouTube thumbnail and container, and GIF shows the GIF thumbnail and
            // player view. Any other type leaves both players hidden and shows only the preview
            // image.
            when (content.type) {
                ShortContentType.VIDEO -> {
                    isYouTube = true
                    youTubeThumb.isVisible = true
                    youTubePlayerView.isVisible = true
                }

                ShortContentType.GIF -> {
                    isGif = true
                    thumbnailView.isVisible = true
                    gifPlayerView.isVisible = true
                }

                else -> Unit
            }
        } else {
            vgImage.isVisible = false
        }
    }

    private fun bindLikes() {
        // A liked post clears the tint so likeActiveIcon keeps its own colors and the text uses
        // likeActive. Otherwise the plain icon and the text are tinted reactionInactive.
        if (feed.post.isLikedByMe) {
            TextViewCompat.setCompoundDrawableTintList(tvLike, null)
            tvLike.setTextColor(ContextCompat.getColor(itemView.context, DimenIds.likeActive))
            tvLike.drawableLeft = likeActiveIcon
        } else {
            TextViewCompat.setCompoundDrawableTintList(
                tvLike,
                ContextCompat.getColorStateList(itemView.context, DimenIds.reactionInactive)
            )
            tvLike.setTextColor(ContextCompat.getColor(itemView.context, DimenIds.reactionInactive))
            tvLike.drawableLeft = likeIcon
        }
        // Unlike the like button, the active dislike state keeps a tint, using the dislikeActive
        // color for both the icon and the text.
        if (feed.post.isDislikedByMe) {
            TextViewCompat.setCompoundDrawableTintList(
                tvNoLike,
                ContextCompat.getColorStateList(itemView.context, DimenIds.dislikeActive)
            )
            tvNoLike.setTextColor(ContextCompat.getColor(itemView.context, DimenIds.dislikeActive))
            tvNoLike.drawableLeft = dislikeActiveIcon
        } else {
            TextViewCompat.setCompoundDrawableTintList(
                tvNoLike,
                ContextCompat.getColorStateList(itemView.context, DimenIds.reactionInactive)
            )
            tvNoLike.setTextColor(ContextCompat.getColor(itemView.context, DimenIds.reactionInactive))
            tvNoLike.drawableLeft = dislikeIcon
        }
    }

    private fun bindModeration() {
        // The banner appears only when a PostActionsListener was given. Public posts show it
        // unless they are MODERATED, and other post types always show it; for example, a PUBLIC
        // post in CHECK shows it and a PUBLIC MODERATED post hides it.
        moderationView.isVisible = myFeedsCallback != null && feed.post.postType.let { type ->
            if (type == PostType.PUBLIC) {
                feed.post.moderated != PostModeratedStatus.MODERATED
            } else {
                true
            }
        }
        val context = itemView.context
        // The text and color are set even while the banner is hidden. MODERATED and CHECK clear
        // the background, so a recycled row drops the blocked color, and BLOCKED paints
        // moderationBlockedBackground.
        when (feed.post.moderated) {
            PostModeratedStatus.MODERATED -> {
                moderationView.background = null
                textModerated.text =
                    context.getString(ResourceIds3.postModerated)
                textModerated.setTextColor(
                    ContextCompat.getColor(
                        context,
                        DimenIds.textNeutral
                    )
                )
            }

            PostModeratedStatus.CHECK -> {
                moderationView.background = null
                textModerated.text =
                    context.getString(ResourceIds3.postOnModeration)
                textModerated.setTextColor(
                    ContextCompat.getColor(
                        context,
                        DimenIds.moderationText
                    )
                )
            }

            PostModeratedStatus.BLOCKED -> {
                moderationView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        DimenIds.moderationBlockedBackground
                    )
                )
                textModerated.text =
                    context.getString(ResourceIds3.postBlocked)
                textModerated.setTextColor(
                    ContextCompat.getColor(
                        context,
                        DimenIds.moderationText
                    )
                )
            }
        }
    }

    private fun bindRating() {
        val rating = feed.post.rating
        // Only negative ratings get the ratingNegative color; for example, -3 uses ratingNegative,
        // while 0 and 5 use textNeutral.
        when {
            rating < 0 -> textRating.setTextColor(
                ContextCompat.getColor(
                    textRating.context,
                    DimenIds.ratingNegative
                )
            )

            else -> textRating.setTextColor(
                ContextCompat.getColor(
                    textRating.context,
                    DimenIds.textNeutral
                )
            )
        }
        textRating.text = countValueBinder.formatCount(rating)
    }

    private fun bindReadMore() {
        // The two views are exclusive: readMore true shows readMoreView and hides collapseView,
        // and false does the reverse.
        val isMore = feed.post.readMore
        if (isMore) {
            readMoreView.visibility = View.VISIBLE
            collapseView.visibility = View.GONE
        } else {
            readMoreView.visibility = View.GONE
            collapseView.visibility = View.VISIBLE
        }
    }

    private fun bindBodyText() {
        val list = feed.shortContent.bodyText
        // A null or empty line list hides the body. Otherwise the lines are joined one per line,
        // so ["a", "b"] becomes "a\nb".
        if (list.isNullOrEmpty()) {
            textBody.visibility = View.GONE
            return
        }
        textBody.visibility = View.VISIBLE
        textBody.text = list.joinToString(separator = "\n")
    }

    companion object {
        /**
         * Sends only the post id of the holder's current feed.
         */
        fun onFavoriteClick(
            favoritesCallback: PostIdCallback,
            holder: FeedPostViewHolder,
            it: View
        ) {
            favoritesCallback.onPostSelected(holder.feed.post.id)
        }

        fun onFeedMenuClick(
            listener: PostActionsListener,
            holder: FeedPostViewHolder,
            view: View
        ) {
            // Hands the whole FeedListData to the listener, not just the id.
            listener.onPostSelected(holder.feed)
        }

        fun onShareClick(listener: PostActionsListener, holder: FeedPostViewHolder, view: View) {
            // The second argument is true for every status except BLOCKED.
            listener.onPostRemove(
                holder.feed.post.id,
                holder.feed.post.moderated != PostModeratedStatus.BLOCKED
            )
        }

        private fun onContentClick(holder: FeedPostViewHolder, view: View) {
            holder.callback.onFeedLongClick(holder.feed)
        }

        private fun onImageClick(holder: FeedPostViewHolder, view: View) {
            holder.callback.onFeedLongClick(holder.feed)
        }

        /**
         * In landscape the helper, once created, is handed to the callback. In portrait the video
         * starts inline only if the item is essentially fully on screen.
         */
        private fun onYouTubeClick(holder: FeedPostViewHolder, view: View) {
            if (holder.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                holder.youTubePlayerHelper?.let { holder.callback.onShowHelper(it) }
            } else if (holder.isMostlyVisible()) {
                // Other playing clips are paused before this one starts, so at most one clip in
                // the shared list keeps playing after the click.
                holder.showThumbnails()
                holder.youTubePlayerView.isVisible = true
                holder.imageView.isVisible = false
                holder.youTubeThumb.isVisible = false
                holder.youTubePlayerHelper?.playVideo()
            }
        }

        private fun onGifClick(holder: FeedPostViewHolder, view: View) {
            // Tapping the GIF thumbnail pauses other clips, reveals the player view and starts the
            // helper. If initialize has not yet created a helper, only the views change.
            holder.showThumbnails()
            holder.gifPlayerView.isVisible = true
            holder.thumbnailView.isVisible = false
            holder.playerHelper?.play()
        }

        private fun onGifPlayClick(holder: FeedPostViewHolder, view: View) {
            // Tapping the frame pauses a playing GIF and brings back its thumbnail. When the GIF
            // is not playing, the tap goes to onFeedLongClick instead, and with no helper the tap
            // does nothing.
            holder.playerHelper?.also {
                if (it.isPlaying) {
                    it.pause()
                    holder.thumbnailView.isVisible = true
                } else {
                    holder.callback.onFeedLongClick(holder.feed)
                }
            }
        }

        private fun onOverlayClick(holder: FeedPostViewHolder, view: View) {
            holder.callback.onFeedClick(holder.feed)
        }

        private fun onLikeClick(holder: FeedPostViewHolder, view: View) {
            holder.callback.onPostLike(holder.feed.post.id)
        }

        private fun onDislikeClick(holder: FeedPostViewHolder, view: View) {
            holder.callback.onPostComment(holder.feed.post.id)
        }

        private fun onUserClick(holder: FeedPostViewHolder, view: View) {
            holder.callback.onUserClick(holder.feed.user.id)
        }
    }

    private fun startPlayback(container: Container, playbackInfo: PlaybackInfo) {
        if (playerHelper == null) {
            // A post without an mp4 address yields an empty Uri rather than a null.
            val uri = Uri.parse(feed.shortContent.content?.mp4.orEmpty())
            playerHelper = ExoPlayerViewHelper(this, uri, null)
            // The entry lets showThumbnails in any row pause this helper and reshow thumbnailView.
            // release removes it again by identity.
            playerHelpers.add(
                Pair(WeakReference(playerHelper as ToroPlayerHelper), WeakReference(thumbnailView))
            )
        }
        // The listener is attached after the helper exists, because attachPlayerListener
        // dereferences playerHelper with !!.
        attachPlayerListener(container, playbackInfo)
        playerHelper!!.initialize(container, playbackInfo)
    }

    /**
     * The listener captures the first container and playbackInfo; a restart through onCompleted()
     * reuses those same values.
     */
    private fun attachPlayerListener(container: Container, playbackInfo: PlaybackInfo) {
        // The null check attaches at most one listener per helper; release clears playerListener
        // so that a new helper gets a new one.
        if (playerListener == null) {
            playerListener = object : ToroPlayer.EventListener {

                override fun onBuffering() {
                    // The bottom overlay stays visible from buffering until onPlaying hides it
                    // together with the preview image.
                    bottomOverlay.isVisible = true
                }

                override fun onPaused() {
                }

                override fun onPlaying() {
                    bottomOverlay.isVisible = false
                    imageView.isVisible = false
                }

                // Restarts the clip from the beginning.
                override fun onCompleted() {
                    // release() sets playerHelper and playerListener to null and drops the
                    // helper's entry from playerHelpers, so startPlayback builds a fresh helper
                    // and listener with one entry.
                    release()
                    startPlayback(container, playbackInfo)
                }

                override fun onFirstFrameRendered() {
                }
            }
            playerHelper!!.addPlayerEventListener(playerListener!!)
        }
    }

    private fun startYouTubePlayback(container: Container, playbackInfo: PlaybackInfo) {
        // If createPlayerHelper returns null, nothing is added to the shared list and initialize
        // is skipped, so the next initialize tries again.
        if (youTubePlayerHelper == null) {
            val youtubeVideoId = feed.shortContent.content?.youtubeVideoId.orEmpty()
            youTubePlayerHelper = youTubeManager.createPlayerHelper(this, youtubeVideoId)
            youTubePlayerHelper?.let {
                playerHelpers.add(Pair(WeakReference<ToroPlayerHelper>(it), WeakReference(youTubeThumb)))
            }
        }
        youTubePlayerHelper?.initialize(container, playbackInfo)
    }

    private fun isMostlyVisible(): Boolean {
        // Used both to decide a portrait YouTube tap and by wantsToPlay; the visible-area offset
        // from ToroUtil has to reach 0.999.
        return ToroUtil.visibleAreaOffset(this, itemView.parent) >= 0.999
    }

    // Pauses every other playing clip and shows its thumbnail again.
    private fun showThumbnails() {
        // Entries whose helper has been collected return null from get() and are skipped, not
        // removed.
        playerHelpers.forEach {
            val helper = it.first.get()
            if (helper?.isPlaying == true) {
                helper.pause()
                it.second.get()?.isVisible = true
            }
        }
    }

    override fun getPlayerOrder(): Int {
        // Returns RecyclerView.NO_POSITION (-1) while the holder is not bound to an adapter
        // position.
        return adapterPosition
    }

    override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
        // Rows whose content is neither VIDEO nor GIF start no playback here; only the preview
        // image is made visible.
        if (isYouTube) {
            startYouTubePlayback(container, playbackInfo)
        } else if (isGif) {
            startPlayback(container, playbackInfo)
        }
        // The preview image is shown again after initialize; listener callback onPlaying() hides it
        // together with the bottom overlay.
        imageView.isVisible = true
    }

    private fun bindAds(needShowAd: Boolean) {
        // The old ad view is cleared on every bind, so a recycled row never keeps an ad from
        // another position.
        adsCard.removeAllViews()
        // 8 and 0 are View.GONE and View.VISIBLE. The card becomes visible only when an ad was
        // requested and a view was actually added; if fetchAd returns null, the card stays gone.
        var value = 8
        if (needShowAd) {
            ads.fetchAd(NativeAdsRepository.UnitType.Feed)?.let {
                adsCard.addView(it.makeView(adsCard.context, NativeAdsRepository.SizeType.Large))
            }
            if (adsCard.childCount > 0) value = 0
        }
        adsCard.visibility = value
    }

    private fun restoreThumbnails() {
        if (isYouTube) {
            youTubeThumb.isVisible = true
        } else if (isGif) {
            thumbnailView.isVisible = true
        }
    }

    override fun getPlayerView(): View {
        // Plain image rows fall through to gifPlayerView, because only isYouTube is tested here.
        return if (isYouTube) youTubePlayerView else gifPlayerView
    }

    override fun wantsToPlay(): Boolean {
        // YouTube clips ask to play only when the row is almost fully on screen, while GIFs always
        // ask.
        return if (isYouTube) isMostlyVisible() else true
    }

    /**
     * Without a helper, meaning before the first initialize or after release, a new default
     * PlaybackInfo is returned.
     */
    override fun getCurrentPlaybackInfo(): PlaybackInfo {
        return if (isYouTube) {
            youTubePlayerHelper?.getPlaybackInfo() ?: PlaybackInfo()
        } else {
            playerHelper?.latestPlaybackInfo ?: PlaybackInfo()
        }
    }

    override fun isPlaying(): Boolean {
        return if (isYouTube) {
            youTubePlayerHelper?.isPlaying ?: false
        } else {
            playerHelper?.isPlaying ?: false
        }
    }

    /**
     * Both helpers are paused whatever the content type, and then the preview image and the right
     * thumbnail are shown again.
     */
    override fun pause() {
        youTubePlayerHelper?.also { it.pause() }
        playerHelper?.also { it.pause() }
        imageView.isVisible = true
        restoreThumbnails()
    }

    override fun play() {
    }

    /**
     * The listener is removed before the helper is released, and the shared-list entry is removed
     * while playerHelper still points at it. Clearing playerHelper first would leave the entry in
     * the list. The YouTube helper is unregistered from youTubeManager and dropped, but its entry
     * in playerHelpers is not removed here.
     */
    override fun release() {
        imageView.isVisible = true
        restoreThumbnails()
        youTubeManager.unregister(this)
        youTubePlayerHelper = null
        playerListener?.also {
            playerHelper?.removePlayerEventListener(it)
            playerListener = null
        }
        playerHelper?.let { helper -> playerHelpers.removeAll { it.first.get() === helper } }
        playerHelper?.release()
        playerHelper = null
    }
}
