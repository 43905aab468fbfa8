/*
 * Shows one short video item: a preview image loaded by setGifData, plus an ExoPlayer-backed
 * helper that the Toro container drives through initialize, pause and release. setGifData must run
 * before initialize, which reads the video URL from the stored item. Each new helper is added,
 * together with this holder's play button, as weak references to a list shared with the caller.
 * The play button calls pauseAllPlayers before starting this helper. When playback completes, the
 * helper is released and a new one is built.
 */
package app.feed.viewholders

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.feed6.bindAspectRatio
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import feed.comments.CommentsAdapter
import im.ene.toro.ToroPlayer
import im.ene.toro.exoplayer.ExoPlayerViewHelper
import im.ene.toro.helper.ToroPlayerHelper
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container
import imageloading.DrawableTaborImageTarget
import java.lang.ref.WeakReference
import resources.LayoutRes2
import resources.ResourceIds2
import ru.dalmenix.search2.widgets.TaborImageView

class GifViewHolder(
    parent: ViewGroup,
    private val playerHelpers: java.util.ArrayList<Pair<WeakReference<ToroPlayerHelper>, WeakReference<ImageView>>>,
    private val pauseAllPlayers: () -> Unit,
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutRes2.itemFeedGif, parent, false)
), ToroPlayer {

    private lateinit var gifData: CommentsAdapter.ShortContentItem
    /**
     * Created in initialize and set to null in release, so a non-null value means a player is set
     * up.
     */
    private var playerHelper: ExoPlayerViewHelper? = null
    /**
     * Non-null while a listener is registered on the current helper. release clears it.
     */
    private var playerListener: ToroPlayer.EventListener? = null

    private val previewImage: TaborImageView = itemView.findViewById(ResourceIds2.ivPreview)
    private val playerContainer: AspectRatioFrameLayout = itemView.findViewById(ResourceIds2.playerViewContainer)
    private val playerView: PlayerView = itemView.findViewById(ResourceIds2.playerView)
    private val playButton: ImageView = itemView.findViewById(ResourceIds2.ivPlay)
    private val overlayView: View = itemView.findViewById(ResourceIds2.vOverlay)
    private val previewBinder = DrawableTaborImageTarget(previewImage)

    init {
        playButton.setOnClickListener { onPlayClick() }
        playerContainer.setOnClickListener { onPlayerClick() }
        previewImage.setCornerRadius(0f)
        previewImage.setAdjustViewBounds(true)
        previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER)
    }

    private fun onPlayClick() {
        pauseAllPlayers()
        playButton.visibility = View.GONE
        // With no helper yet, only the button hides, and nothing plays until initialize creates
        // one.
        playerHelper?.play()
    }

    private fun onPlayerClick() {
        // A tap on the player only pauses. When nothing is playing, or no helper exists, the tap
        // does nothing, and resuming goes through the play button.
        val helper = playerHelper ?: return
        if (helper.isPlaying) {
            helper.pause()
            playButton.visibility = View.VISIBLE
        }
    }

    fun setGifData(gifData: CommentsAdapter.ShortContentItem) {
        this.gifData = gifData
        playerContainer.bindAspectRatio(gifData.firstImgSize)
        previewBinder.loadImage(gifData.content.imgPreview)
    }

    private fun attachListener(container: Container, playbackInfo: PlaybackInfo) {
        // Only one listener is attached per helper. release() clears it, so the next initialize() attaches
        // a new one.
        if (playerListener == null) {
            val listener = object : ToroPlayer.EventListener {
                override fun onBuffering() {
                    overlayView.visibility = View.VISIBLE
                }

                override fun onPaused() {}

                override fun onPlaying() {
                    overlayView.visibility = View.GONE
                    previewImage.visibility = View.GONE
                }

                // Completion rebuilds the player. release drops this listener and helper, then
                // initialize makes a new helper, adds another pair to playerHelpers and attaches a
                // fresh listener, reusing the container and playbackInfo captured here.
                override fun onCompleted() {
                    release()
                    initialize(container, playbackInfo)
                }

                override fun onFirstFrameRendered() {}
            }
            playerListener = listener
            // The !! holds because initialize() assigns playerHelper before it calls attachListener.
            playerHelper!!.addPlayerEventListener(listener)
        }
    }

    override fun getPlayerView(): View = playerView

    override fun wantsToPlay(): Boolean = true

    /**
     * Ordering follows the adapter position, which is RecyclerView.NO_POSITION (-1) while the
     * holder is not bound to a position.
     */
    override fun getPlayerOrder(): Int = adapterPosition

    override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
        // An existing helper is reused, and only a new one is added to playerHelpers, so calling
        // initialize twice without release adds just one entry.
        val helper = playerHelper ?: run {
            val newHelper = ExoPlayerViewHelper(this, Uri.parse(gifData.content.mp4), null)
            playerHelper = newHelper
            playerHelpers.add(Pair(WeakReference<ToroPlayerHelper>(newHelper), WeakReference(playButton)))
            newHelper
        }
        attachListener(container, playbackInfo)
        helper.initialize(container, playbackInfo)
        // The preview stays visible until onPlaying() hides it together with the overlay.
        previewImage.visibility = View.VISIBLE
    }

    /**
     * With no helper, a new default PlaybackInfo is returned.
     */
    override fun getCurrentPlaybackInfo(): PlaybackInfo = playerHelper?.latestPlaybackInfo ?: PlaybackInfo()

    override fun isPlaying(): Boolean = playerHelper?.isPlaying ?: false

    override fun pause() {
        playerHelper?.pause()
        // Pausing brings back the preview and the play button, so a paused item looks like one
        // that never started.
        previewImage.visibility = View.VISIBLE
        playButton.visibility = View.VISIBLE
    }

    override fun play() {}

    override fun release() {
        // The listener is removed before release() and before nulling, so this holder stops getting
        // callbacks from that helper.
        previewImage.visibility = View.VISIBLE
        playButton.visibility = View.VISIBLE
        playerListener?.let {
            playerHelper?.removePlayerEventListener(it)
            playerListener = null
        }
        playerHelper?.release()
        playerHelper = null
    }
}
