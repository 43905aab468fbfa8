/*
 * Binds one feed post into an inflated card layout and drives the inline YouTube or GIF player
 * inside it. bind fills the text, author, rating, like, moderation, comment and ad views from a
 * FeedListData. It also sets showingYouTube or showingGif, and those flags decide what play,
 * pause, release, isPlayable, playerView and getPlaybackInfo act on. Player helpers are created on
 * the first play after a release, capture the current post's video id or mp4 link, and are added
 * with their play icon as weak pairs to the playerHelpers list supplied by the caller. Clicks are
 * forwarded to FeedActions and the optional favorites and moderation listeners with the holder's
 * position at click time.
 */
package feeds

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import colors.ColorStateLists
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import app.feed3.CountFormatter
import im.ene.toro.helper.ToroPlayerHelper
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container
import app.image.WeakAvatarViewTarget
import java.lang.ref.WeakReference
import app.settings2.MyFeedsFragment
import playback.PlayerHolder
import playback.VisibilityCalculator
import player.GifPlayerHelper
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.PostModeratedStatus
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.post.PostType
import ru.dalmenix.search2.data.feed.shortcontent.ShortContentType
import ru.dalmenix.search2.features.ads.NativeAdsRepository
import ru.dalmenix.search2.widgets.TaborImageView
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView
import ru.dalmenix.search2.widgets.TaborUserNameText
import app.links.LazyService
import app.feed6.bindAspectRatio
import utils.IdGenerator
import utils.tint
import app.solrinor.PlayerHelper
import app.solrinor.YouTubePlayerManager

/**
 * The four drawables are the like and dislike icons in their active and inactive states;
 * updateLikeButtons picks one of each pair from the post's flags. playerHelpers is a list owned by
 * the caller, so helpers added here are visible to showReadyPlayers in every holder built with the
 * same list.
 */
internal class FeedItemViewHolder(
        group: ViewGroup,
        private val playerHelpers: ArrayList<Pair<WeakReference<ToroPlayerHelper>, WeakReference<ImageView>>>,
        private val youTubeManager: YouTubePlayerManager,
        private val callback: FeedActions,
        favoritesListener: FeedFavoritesListener?,
        moderationListener: MyFeedsFragment?,
        private val likedDrawable: Drawable,
        private val unlikedDrawable: Drawable,
        private val dislikedDrawable: Drawable,
        private val undislikedDrawable: Drawable,
        private val countValueBinder: CountFormatter,
        private val viewType: Int,
) :
        RecyclerView.ViewHolder(
                LayoutInflater.from(group.context).inflate(R.layout.item_feed, group, false)
        ),
        PlayerHolder {

    /**
     * Stored as a ModerationCallback; besides wiring the edit and delete icons, its nullness alone
     * decides whether bind may show the moderation banner.
     */
    private val moderationListener: ModerationCallback? = moderationListener

    private val ads by LazyService(NativeAdsRepository::class.java)

    /**
     * Built lazily in play and set back to null by release, so the next play after a release
     * builds a helper for whatever post is bound then.
     */
    private var youTubeHelper: PlayerHelper? = null
    private var toroPlayerHelper: GifPlayerHelper? = null
    /**
     * Attached to the GIF helper's event listeners once per helper lifetime, and detached in
     * release before that helper is released.
     */
    private var playerEventListener: IconRenderer? = null

    /**
     * Set by bind or updatePost; calling updateLikeButtons, updateRating or play before either of
     * them throws, since the lateinit property is still unset.
     */
    private lateinit var feed: FeedListData

    /**
     * Reset to false by bind and set to true for at most one content type, so for text or image
     * posts every player branch falls through.
     */
    private var showingYouTube = false
    private var showingGif = false

    private val videoContainer: AspectRatioFrameLayout = itemView.findViewById(R.id.vgImage)
    private val imageView: TaborImageView = itemView.findViewById(R.id.ivImage)
    private val playVideoIcon: ImageView = itemView.findViewById(R.id.ivPlayVideo)
    private val playGifIcon: ImageView = itemView.findViewById(R.id.ivPlayGif)
    private val bodyText: TextView = itemView.findViewById(R.id.tvText)
    private val ratingText: TextView = itemView.findViewById(R.id.tvRating)
    private val commentCountText: TextView = itemView.findViewById(R.id.tvCommentCount)
    private val userNameText: TaborUserNameText = itemView.findViewById(R.id.tvUserName)
    private val unknownNameText: TextView = itemView.findViewById(R.id.tvUnknownName)
    private val dateTimeView: TaborRelativeDateTimeView = itemView.findViewById(R.id.tvDateTime)
    private val interestText: TextView = itemView.findViewById(R.id.tvInterest)
    private val menuItem: View = itemView.findViewById(R.id.itemMenu)
    private val likeText: TextView = itemView.findViewById(R.id.tvLike)
    private val noLikeText: AppCompatTextView = itemView.findViewById(R.id.tvNoLike)
    private val readMoreContainer: ViewGroup = itemView.findViewById(R.id.vgReadMore)
    private val readMoreSpace: View = itemView.findViewById(R.id.vSpaceInsteadReadMore)
    private val favoritesContainer: ViewGroup = itemView.findViewById(R.id.vgIsInFavorites)
    private val gifPlayerView: PlayerView = itemView.findViewById(R.id.gifPlayerView)
    private val youTubePlayerView: ViewGroup = itemView.findViewById(R.id.youTubePlayerView)
    private val progressView: View = itemView.findViewById(R.id.vProgress)
    private val moderatedContainer: ViewGroup = itemView.findViewById(R.id.vgModerated)
    private val moderatedText: TextView = itemView.findViewById(R.id.tvModerated)
    private val adsContainer: ViewGroup = itemView.findViewById(R.id.adsCard)

    private val imageBinder = WeakAvatarViewTarget(imageView)

    init {
        val selectableContainer = itemView.findViewById<ViewGroup>(R.id.vgSelectableNotImage)
        val editIcon = itemView.findViewById<ImageView>(R.id.ivEdit)
        val deleteIcon = itemView.findViewById<ImageView>(R.id.ivDelete)
        // Each listener reads adapterPosition when the click happens, so a holder that has moved
        // in the list still reports its current position.
        selectableContainer.setOnClickListener { callback.select(adapterPosition) }
        imageView.setOnClickListener { callback.select(adapterPosition) }
        imageView.cornerRadius = 0f
        likeText.setOnClickListener { callback.likeIntent(adapterPosition) }
        noLikeText.setOnClickListener { callback.notLikeIntent(adapterPosition) }
        userNameText.setOnClickListener { callback.user(adapterPosition) }

        // Without a listener the favorites and edit or delete views get no click handler at all.
        if (favoritesListener != null) {
            favoritesContainer.setOnClickListener { favoritesListener.deleteFromFavorites(adapterPosition) }
        }
        if (moderationListener != null) {
            editIcon.setOnClickListener { moderationListener.edit(adapterPosition) }
            deleteIcon.setOnClickListener { moderationListener.delete(adapterPosition) }
        }

        playVideoIcon.setOnClickListener { callback.play(adapterPosition) }
        playGifIcon.setOnClickListener { callback.play(adapterPosition) }
        videoContainer.setOnClickListener { callback.play(adapterPosition) }
        menuItem.setOnClickListener { callback.menuIntent(adapterPosition) }

        // Takes the next unique view id, wrapping around within the 24-bit range
        val nextId = IdGenerator.nextId
        var generatedId: Int
        // The compare-and-set loop retries when another thread advanced the counter between get
        // and set. For example, if the counter holds 0x00FFFFFF, this holder takes that value and
        // stores 1 as the next one.
        do {
            generatedId = nextId.get()
            var newValue = generatedId + 1
            if (newValue > 0x00FFFFFF) {
                newValue = 1
            }
        } while (!nextId.compareAndSet(generatedId, newValue))
        youTubePlayerView.id = generatedId
    }

    /**
     * Asks whichever helper matches the current content type; with no helper yet, the answer is
     * false.
     */
    override fun isPlayable(): Boolean = when {
        showingYouTube -> youTubeHelper?.isPlaying() == true
        else -> toroPlayerHelper?.isPlaying() == true
    }

    override val playerView: View
        get() = when {
            showingYouTube -> youTubePlayerView
            else -> gifPlayerView
        }

    override val isFullyVisible: Boolean
        get() = when {
            // For YouTube the item counts as fully visible only when the calculated fraction is at
            // least 0.999; GIF items always report true.
            showingYouTube -> VisibilityCalculator.calculate(this, itemView.parent) >= 0.999
            else -> true
        }

    override fun play(container: Container, playbackInfo: PlaybackInfo) {
        when {
            showingYouTube -> {
                // The helper is built once and reused until release() clears it. If
                // createPlayerHelper returns null, this play does nothing and the next play tries
                // again.
                if (youTubeHelper == null) {
                    val youtubeVideoId = feed.shortContent.content?.youtubeVideoId ?: ""
                    youTubeHelper = youTubeManager.createPlayerHelper(this, youtubeVideoId)?.also {
                        playerHelpers.add(Pair(WeakReference(it), WeakReference(playVideoIcon)))
                    }
                }
                youTubeHelper?.container = container
                youTubeHelper?.play(playbackInfo)
            }

            // Text and image posts match neither branch, so only the preview image is touched.
            showingGif -> startGifPlayback(container, playbackInfo)
        }
        // Runs for every branch, so the preview image stays visible after play is called.
        imageView.visibility = View.VISIBLE
    }

    /**
     * Returns an empty PlaybackInfo when no helper exists for the current type.
     */
    override fun getPlaybackInfo(): PlaybackInfo = when {
        showingYouTube -> {
            val helper = youTubeHelper
            if (helper != null) {
                // Synced first so the copied window and position reflect the current playback.
                // Only those two values are carried over for YouTube, while the GIF branch also
                // keeps the volume info.
                helper.syncPlayback()
                val playbackInfo = helper.playbackInfo
                PlaybackInfo(playbackInfo.resumeWindow, playbackInfo.resumePosition)
            } else PlaybackInfo()
        }

        else -> toroPlayerHelper?.binding?.run {
            // Saves the state into the binding before reading it, so the returned position is
            // current.
            savePlaybackState()
            val p = playbackState
            PlaybackInfo(p.resumeWindow, p.resumePosition, p.volumeInfo)
        } ?: PlaybackInfo()
    }

    fun bind(data: FeedListData, isInFavorites: Boolean) {
        feed = data
        // Every view is set on every bind because a recycled holder still shows the previous
        // post's state.
        favoritesContainer.visibility = if (isInFavorites) View.VISIBLE else View.GONE
        data.post.putDate?.let {
            dateTimeView.setDateTime(it)
        }
        dateTimeView.visibility = if (data.post.putDate != null) View.VISIBLE else View.GONE
        interestText.setText(data.post.interest)
        updateRating()
        // A null or empty list of lines hides the body text. Otherwise the lines are joined with
        // newlines, so ["a", "b"] becomes two lines.
        feed.shortContent.bodyText?.let {
            if (it.isNotEmpty()) {
                bodyText.visibility = View.VISIBLE
                bodyText.text = it.joinToString(separator = "\n")
            } else {
                bodyText.visibility = View.GONE
            }
        } ?: run {
            bodyText.visibility = View.GONE
        }
        // Both icons and type flags are cleared before the content type is checked, so a post
        // without video or GIF leaves no stale icon or flag behind.
        playGifIcon.visibility = View.GONE
        playVideoIcon.visibility = View.GONE
        showingYouTube = false
        showingGif = false
        val content = feed.shortContent.content
        if (content == null) {
            videoContainer.visibility = View.GONE
        } else {
            videoContainer.visibility = View.VISIBLE
            // The frame takes the content's aspect ratio, and the preview image loads for every
            // content type, including plain images.
            videoContainer.bindAspectRatio(content.size)
            val imgPreview = content.imgPreview
            imageBinder.loadImage(imgPreview)
            youTubePlayerView.visibility = View.GONE
            gifPlayerView.visibility = View.GONE
            when (content.type) {
                ShortContentType.VIDEO -> {
                    showingYouTube = true
                    playVideoIcon.visibility = View.VISIBLE
                    youTubePlayerView.visibility = View.VISIBLE
                }

                ShortContentType.GIF -> {
                    showingGif = true
                    playGifIcon.visibility = View.VISIBLE
                    gifPlayerView.visibility = View.VISIBLE
                }

                else -> {}
            }
        }
        if (feed.post.readMore) {
            readMoreContainer.visibility = View.VISIBLE
            readMoreSpace.visibility = View.GONE
        } else {
            readMoreContainer.visibility = View.GONE
            readMoreSpace.visibility = View.VISIBLE
        }
        val user = feed.user
        // Authors with Gender.Unknown show the separate placeholder name view instead of their
        // username.
        if (user.gender != Gender.Unknown) {
            userNameText.setUserName(user.username, null)
            userNameText.visibility = View.VISIBLE
            unknownNameText.visibility = View.GONE
        } else {
            userNameText.visibility = View.GONE
            unknownNameText.visibility = View.VISIBLE
        }
        updateLikeButtons()
        // The banner appears only for moderation listings, and there only when the post is not
        // public or not yet moderated. For example, PUBLIC with MODERATED hides it, while PUBLIC
        // with CHECK shows it.
        moderatedContainer.visibility =
                if (moderationListener != null && (feed.post.postType != PostType.PUBLIC || feed.post.moderated != PostModeratedStatus.MODERATED)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        itemView.context.run {
            // Text and colours are set for each status even when the banner is hidden, so the
            // banner is ready whenever it becomes visible.
            when (feed.post.moderated) {
                PostModeratedStatus.BLOCKED -> {
                    moderatedContainer.setBackgroundColor(getColor(R.color.backgroundRed))
                    moderatedText.text = getString(R.string.feeds_post_blocked)
                    moderatedText.setTextColor(getColor(R.color.taborRed))
                }

                PostModeratedStatus.CHECK -> {
                    moderatedContainer.background = null
                    moderatedText.text = getString(R.string.feeds_post_check)
                    moderatedText.setTextColor(getColor(R.color.taborRed))
                }

                PostModeratedStatus.MODERATED -> {
                    moderatedContainer.background = null
                    moderatedText.text = getString(R.string.feeds_post_private)
                    moderatedText.setTextColor(getColor(R.color.taborGreenTextColor))
                }
            }
        }
        // A count of zero hides the view rather than showing 0.
        if (feed.post.commentCount > 0) {
            commentCountText.text = countValueBinder.formatCount(feed.post.commentCount)
            commentCountText.visibility = View.VISIBLE
        } else {
            commentCountText.visibility = View.GONE
        }

        // The ad slot depends only on position: 6, 26, 46 and so on give a remainder of 0.
        // Position 5 gives -1 and position 7 gives 1, so neither shows an ad.
        val showAds = ((adapterPosition - 6) % 20 == 0)
        // Cleared on every bind so a recycled holder never keeps an earlier ad view.
        adsContainer.removeAllViews()
        if (showAds) {
            val ad = ads.getAdsData(NativeAdsRepository.AdPlacement.Feed)
            if (ad != null) {
                adsContainer.addView(ad.createView(adsContainer.context, NativeAdsRepository.AdSize.Large, false, null))
            }
            // If the repository returns no ad, nothing is added and the slot stays hidden even at
            // an ad position.
            adsContainer.visibility = if (adsContainer.childCount > 0) View.VISIBLE else View.GONE
        } else {
            adsContainer.visibility = View.GONE
        }
    }

    /**
     * Updating the like / dislike buttons.
     */
    fun updateLikeButtons() {
        // In the liked state the tint list is cleared, while the inactive state tints the compound
        // drawable with the inactive colour. The matching drawable is then passed to the tint
        // helper.
        if (feed.post.isLikedByMe) {
            TextViewCompat.setCompoundDrawableTintList(likeText, null)
            likeText.setTextColor(itemView.context.getColor(R.color.colorPrimarySecond))
            likeText.tint(likedDrawable)
        } else {
            TextViewCompat.setCompoundDrawableTintList(likeText, ColorStateLists.get(itemView.context, R.color.tabor_feed_text_inactive))
            likeText.setTextColor(itemView.context.getColor(R.color.tabor_feed_text_inactive))
            likeText.tint(unlikedDrawable)
        }
        if (feed.post.isDislikedByMe) {
            TextViewCompat.setCompoundDrawableTintList(noLikeText, ColorStateLists.get(itemView.context, R.color.tabor_feed_text))
            noLikeText.setTextColor(itemView.context.getColor(R.color.tabor_feed_text))
            noLikeText.tint(dislikedDrawable)
        } else {
            TextViewCompat.setCompoundDrawableTintList(noLikeText, ColorStateLists.get(itemView.context, R.color.tabor_feed_text_inactive))
            noLikeText.setTextColor(itemView.context.getColor(R.color.tabor_feed_text_inactive))
            noLikeText.tint(undislikedDrawable)
        }
    }

    /**
     * Partial rebind that refreshes only likes and rating; the other views keep what the last bind
     * set.
     */
    fun updatePost(data: FeedListData) {
        feed = data
        updateLikeButtons()
        updateRating()
    }

    fun updateRating() {
        val rating = feed.post.rating
        // Only negative ratings are red. Zero and positive ratings are green, so -3 shows red and
        // 0 shows green, each formatted by the count formatter.
        if (rating < 0) {
            ratingText.setTextColor(ratingText.context.getColor(R.color.taborRedTextColor))
        } else {
            ratingText.setTextColor(ratingText.context.getColor(R.color.taborGreenTextColor))
        }
        ratingText.text = countValueBinder.formatCount(rating)
    }

    fun startGifPlayback(container: Container, playbackInfo: PlaybackInfo) {
        // A missing mp4 link becomes an empty string, which is parsed into a Uri all the same.
        if (toroPlayerHelper == null) {
            val mp4 = feed.shortContent.content?.mp4 ?: ""
            toroPlayerHelper = GifPlayerHelper(this, Uri.parse(mp4)).also {
                playerHelpers.add(Pair(WeakReference(it), WeakReference(playGifIcon)))
            }
        }
        if (playerEventListener == null) {
            playerEventListener = IconRenderer(this, container, playbackInfo).also {
                // The non-null assertions rely on the block above having created the helper if it
                // was absent.
                toroPlayerHelper!!.getEventListeners().add(it)
            }
        }
        toroPlayerHelper!!.container = container
        toroPlayerHelper!!.play(playbackInfo)
    }

    fun showReadyPlayers() {
        // Walks the list shared across holders and pauses every helper that is still playing, then
        // reveals its play icon. Entries whose helper or icon has been collected yield null and
        // are skipped.
        for (i in 0 until playerHelpers.size) {
            val (playerHelper, iconImageView) = playerHelpers[i]
            if (playerHelper.get()?.isPlaying() == true) {
                playerHelper.get()?.pause()
                iconImageView.get()?.visibility = View.VISIBLE
            }
        }
    }

    override fun pause() {
        // Pauses whichever helpers exist, regardless of the current content type, then shows the
        // preview image and the icon matching that type.
        youTubeHelper?.pause()
        toroPlayerHelper
                ?.pause()
        imageView.visibility = View.VISIBLE
        when {
            showingYouTube -> playVideoIcon.visibility = View.VISIBLE
            showingGif -> playGifIcon.visibility = View.VISIBLE
        }
    }

    override fun release() {
        imageView.visibility = View.VISIBLE
        when {
            showingYouTube -> playVideoIcon.visibility = View.VISIBLE
            showingGif -> playGifIcon.visibility = View.VISIBLE
        }
        // The YouTube helper is unregistered and dropped without a pause or release call here;
        // only the GIF helper is released explicitly.
        youTubeManager.unregister(this)
        youTubeHelper = null

        playerEventListener?.let {
            // The listener is removed before the helper is released, and both fields are cleared,
            // so the next startGifPlayback builds a fresh helper and listener for the bound post.
            toroPlayerHelper?.eventListeners?.remove(it)
            playerEventListener = null
        }
        toroPlayerHelper
                ?.release()
        toroPlayerHelper = null
    }
}
