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
import im.ene.toro.widget.Container
import imageloading.DrawableTaborImageTarget
import java.lang.ref.WeakReference
import resources.LayoutRes2
import resources.ResourceIds2
import ru.dalmenix.search2.widgets.TaborImageView

class GifViewHolder(
    parent: ViewGroup,
    private val playerHelpers: java.util.ArrayList<Pair<WeakReference<q3.a_2>, WeakReference<ImageView?>>>,
    private val pauseAllPlayers: () -> Unit,
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutRes2.itemFeedGif, parent, false)
), o3.d {

    private lateinit var gifData: CommentsAdapter.ShortContentItem
    private var playerHelper: p3.f? = null
    private var playerListener: o3.d.b_2? = null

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
        // Other players are paused first, so after this click only this one runs.
        pauseAllPlayers()
        playButton.visibility = View.GONE
        playerHelper?.p()
    }

    private fun onPlayerClick() {
        val helper = playerHelper ?: return
        if (helper.g()) {
            helper.i()
            playButton.visibility = View.VISIBLE
        }
    }

    fun setGifData(gifData: CommentsAdapter.ShortContentItem) {
        this.gifData = gifData
        playerContainer.bindAspectRatio(gifData.firstImgSize)
        previewBinder.loadImage(gifData.content.imgPreview)
    }

    private fun attachListener(container: Container, playbackInfo: r3.a_2) {
        // Only one listener is attached per helper. release() clears it, so the next e() attaches
        // a new one.
        if (playerListener == null) {
            val listener = object : o3.d.b_2 {
                override fun a() {
                    overlayView.visibility = View.VISIBLE
                }

                override fun b() {}

                override fun c() {
                    overlayView.visibility = View.GONE
                    previewImage.visibility = View.GONE
                }

                // Tears down and starts again with the same container and playback info.
                override fun d() {
                    release()
                    e(container, playbackInfo)
                }

                override fun onFirstFrameRendered() {}
            }
            playerListener = listener
            // The !! holds because e() assigns playerHelper before it calls attachListener.
            playerHelper!!.a(listener)
        }
    }

    override fun b(): View = playerView

    override fun c(): Boolean = true

    /**
     * Returns RecyclerView.NO_POSITION (-1) while the holder is unbound or a layout is pending.
     */
    override fun d(): Int = adapterPosition

    override fun e(container: Container, playbackInfo: r3.a_2) {
        // A helper is created only when none exists. Each creation adds one more pair to the
        // shared list, which this class never removes from.
        val helper = playerHelper ?: run {
            val newHelper = p3.f(this, Uri.parse(gifData.content.mp4), null)
            playerHelper = newHelper
            playerHelpers.add(Pair(WeakReference<q3.a_2>(newHelper), WeakReference(playButton)))
            newHelper
        }
        attachListener(container, playbackInfo)
        helper.e(container, playbackInfo)
        // The preview stays visible until c() hides it together with the overlay.
        previewImage.visibility = View.VISIBLE
    }

    /**
     * With no helper, a new default r3.a_2 is returned.
     */
    override fun f(): r3.a_2 = playerHelper?.o() ?: r3.a_2()

    override fun isPlaying(): Boolean = playerHelper?.g() ?: false

    override fun pause() {
        playerHelper?.i()
        previewImage.visibility = View.VISIBLE
        playButton.visibility = View.VISIBLE
    }

    override fun play() {}

    override fun release() {
        // The listener is removed before j() and before nulling, so this holder stops getting
        // callbacks from that helper.
        previewImage.visibility = View.VISIBLE
        playButton.visibility = View.VISIBLE
        playerListener?.let {
            playerHelper?.k(it)
            playerListener = null
        }
        playerHelper?.j()
        playerHelper = null
    }
}
