/*
 * Shows a YouTube comment item as a preview image with a tappable thumbnail and plays it inline
 * through a PlayerHelper from YouTubePlayerManager. As a ToroPlayer, the holder is driven by the
 * Container through initialize, pause and release, and bindVideo must run first because initialize
 * reads the video id. Each created helper is added, weakly referenced with its thumbnail, to the
 * shared playerHelpers list.
 */
package app.feed.viewholders

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.solrinor.PlayerHelper
import app.solrinor.YouTubePlayerManager
import app.feed6.bindAspectRatio
import app.feed6.IdGenerator
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import feed.comments.CommentsAdapter
import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.helper.ToroPlayerHelper
import im.ene.toro.widget.Container
import imageloading.DrawableTaborImageTarget
import im.ene.toro.media.PlaybackInfo
import resources.LayoutRes2
import resources.ResourceIds3
import ru.dalmenix.search2.widgets.TaborImageView
import java.lang.ref.WeakReference

class VideoHolder(
    parent: ViewGroup,
    callback: CommentsAdapter.CommentsCallback,
    private val helperManager: YouTubePlayerManager,
    private val playerHelpers: ArrayList<Pair<WeakReference<ToroPlayerHelper>, WeakReference<ImageView>>>,
    private val orientation: Int,
    private val pauseAllPlayers: () -> Unit
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutRes2.itemVideo, parent, false)
), ToroPlayer {
    /**
     * Null until initialize creates it and again after release.
     */
    private var playerHelper: PlayerHelper? = null
    private val previewImage = itemView.findViewById<TaborImageView>(ResourceIds3.previewImage)
    private val playerViewContainer = itemView.findViewById<AspectRatioFrameLayout>(ResourceIds3.playerViewContainer)
    private val playerView = itemView.findViewById<ViewGroup>(ResourceIds3.playerView)
    private val thumbnailView = itemView.findViewById<ImageView>(ResourceIds3.thumbnail)
    /**
     * Must be set by bindVideo() before initialize() runs, or reading it throws.
     */
    private lateinit var videoData: CommentsAdapter.YoutubeItem
    private val imageHelper = DrawableTaborImageTarget(previewImage)

    init {
        thumbnailView.setOnClickListener {
            handlePlayerClick(this, callback, it)
        }
        // Gives each holder's player view its own id, distinct from other rows.
        playerView.id = IdGenerator.nextId()
        previewImage.setCornerRadius(0f)
        previewImage.setAdjustViewBounds(true)
        previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER)
    }

    companion object {
        /**
         * Static helper that takes the holder explicitly, so the click listener reads the holder's
         * current playerHelper at click time.
         */
        private fun handlePlayerClick(
            holder: VideoHolder,
            callback: CommentsAdapter.CommentsCallback,
            view: View
        ) {
            // In landscape the video is handed over to the callback instead of playing inline
            if (holder.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                callback.onVideoHelper(holder.playerHelper)
                return
            }
            // A tap on a partly scrolled-out item does nothing in portrait.
            if (!holder.isFullyVisible()) return
            // Other players are paused first so only this one plays; their pause hooks show their
            // thumbnails again.
            holder.pauseAllPlayers.invoke()
            holder.previewImage.visibility = View.GONE
            holder.thumbnailView.visibility = View.GONE
            holder.playerHelper?.playVideo()
        }
    }

    // Playback is allowed only when the item is (almost) fully on screen
    private fun isFullyVisible(): Boolean {
        // The offset is a visible fraction, so 0.999 accepts an item whose visible area is at
        // least 99.9% and rejects one at 95%.
        return ToroUtil.visibleAreaOffset(
            this,
            itemView.parent
        ) >= 0.999
    }

    override fun getPlayerView(): View {
        return playerView
    }

    override fun wantsToPlay(): Boolean {
        return isFullyVisible()
    }

    override fun getPlayerOrder(): Int {
        // Uses the adapter position, so players further down the list sort after those above.
        return adapterPosition
    }

    override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
        // A helper is created once per initialize-release cycle; repeated initialize calls reuse
        // it.
        if (playerHelper == null) {
            playerHelper = helperManager.createPlayerHelper(
                this,
                videoData.youtubeVideoId
            )
            playerHelper?.let { currentHelper ->
                playerHelpers.add(
                    Pair(
                        WeakReference<ToroPlayerHelper>(currentHelper),
                        WeakReference<ImageView>(thumbnailView)
                    )
                )
            }
        }
        playerHelper?.initialize(container, playbackInfo)
        // The preview stays visible until a tap hides it in handlePlayerClick.
        previewImage.visibility = View.VISIBLE
    }

    override fun getCurrentPlaybackInfo(): PlaybackInfo {
        // Before initialize or after release, a default PlaybackInfo is reported.
        return playerHelper?.getPlaybackInfo() ?: PlaybackInfo()
    }

    fun bindVideo(videoData: CommentsAdapter.YoutubeItem) {
        this.videoData = videoData
        // The aspect ratio is applied at bind time, so the row has its final height before the
        // preview image loads.
        playerViewContainer.bindAspectRatio(videoData.firstImgSize)
        imageHelper.loadImage(videoData.imgPreview)
    }

    override fun isPlaying(): Boolean {
        return playerHelper?.isPlaying() ?: false
    }

    override fun play() {}

    /**
     * Restores the preview and thumbnail so the item can be tapped again.
     */
    override fun pause() {
        playerHelper?.pause()
        previewImage.visibility = View.VISIBLE
        thumbnailView.visibility = View.VISIBLE
    }

    override fun release() {
        previewImage.visibility = View.VISIBLE
        thumbnailView.visibility = View.VISIBLE
        // The helper goes back to the manager and is cleared, so the next initialize() obtains a
        // fresh one.
        helperManager.unregister(this)
        playerHelper = null
    }
}
