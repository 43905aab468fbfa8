/*
 * Binds one list item's ToroPlayer to a YouTubePlayer, which initialize creates on first call and
 * release tears down, while Toro drives playback through the play, pause and isPlaying overrides.
 * startSeconds carries the resume point between these calls: initialize sets it from Toro's
 * PlaybackInfo, release saves the player's reached second into it, and currentTime falls back to
 * it while no player exists. The Listener hears of each creation, each release and each fullscreen
 * change.
 */
package app.solrinor

import android.view.ViewGroup
import im.ene.toro.ToroPlayer
import im.ene.toro.helper.ToroPlayerHelper
import im.ene.toro.media.PlaybackInfo
import player.YouTubePlayer

/**
 * Плеер YouTube одного элемента списка: показывает видео в playerView элемента.
 */
class PlayerHelper(
    player: ToroPlayer,
    private val videoId: String,
    private val listener: Listener
) : ToroPlayerHelper(player) {

    /**
     * События плеера, которые получает экран.
     */
    interface Listener {
        fun onPlayerCreated(helper: PlayerHelper, player: YouTubePlayer)
        fun onHelperReleased(helper: PlayerHelper)
        fun onFullscreenChanged(helper: PlayerHelper, player: YouTubePlayer?, fullscreen: Boolean)
    }

    class Video(private val id: String) {
        fun videoId(): String = id
    }

    private var youTubePlayer: YouTubePlayer? = null
    private var startSeconds = 0f

    /**
     * Позиция элемента в списке
     */
    val position: Int
        get() = player.playerOrder

    fun currentVideo(): Video = Video(videoId)

    /**
     * Секунда, до которой дошло видео
     */
    fun currentTime(): Float = youTubePlayer?.currentSecond ?: startSeconds

    override fun initialize(playbackInfo: PlaybackInfo) {
        // Converts milliseconds to seconds, so 12500 becomes 12.5. It is set before the early
        // return, so a repeated initialize still moves the point that playVideo loads from.
        startSeconds = playbackInfo.position / 1000f
        if (youTubePlayer != null) return
        val container = player.playerView as ViewGroup
        val created = YouTubePlayer(container.context)
        created.setFullscreenListener { p, fullscreen -> listener.onFullscreenChanged(this, p, fullscreen) }
        // Empties the item's view before the new player's view fills it at full size.
        container.removeAllViews()
        container.addView(created.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        created.cueVideo(videoId, startSeconds)
        youTubePlayer = created
        listener.onPlayerCreated(this, created)
    }

    fun playVideo() {
        val current = youTubePlayer ?: return
        // When the player reports no videoId, the video is loaded at startSeconds; otherwise
        // playback resumes.
        if (current.videoId == null) current.loadVideo(videoId, startSeconds) else current.play()
    }

    override fun play() = playVideo()

    override fun pause() {
        youTubePlayer?.pause()
    }

    override fun isPlaying(): Boolean = youTubePlayer?.isPlaying ?: false

    /**
     * The position goes back to Toro in milliseconds, so 12.5 seconds gives 12500.
     */
    override fun getLatestPlaybackInfo(): PlaybackInfo = PlaybackInfo(0, (currentTime() * 1000).toLong())

    fun getPlaybackInfo(): PlaybackInfo = latestPlaybackInfo

    override fun release() {
        youTubePlayer?.let {
            // Saving the reached second first keeps currentTime correct after the player is gone.
            startSeconds = it.currentSecond
            (it.view.parent as? ViewGroup)?.removeView(it.view)
            it.release()
        }
        youTubePlayer = null
        listener.onHelperReleased(this)
        super.release()
    }
}
