/*
 * Stand-in for the Opus voice player (malcdev.com.opusplayer, a native Opus decoder), which no
 * registry serves. It decodes and plays nothing: a started file ends at once, and the finish is
 * reported on the main thread like a real end of playback. The position is the time spent playing.
 */
package malcdev.com.opusplayer

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.io.InputStream

class OpusPlayer {
    fun interface OnCompletionListener {
        fun onComplete()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var listener: OnCompletionListener? = null
    private var input: InputStream? = null
    private var startedAt = 0L
    private var pausedAt = 0L
    private var offset = 0L

    fun setOnCompletionListener(listener: OnCompletionListener?) {
        this.listener = listener
    }

    fun isActive(): Boolean = input != null

    fun startPlaying(streamType: Int, input: InputStream) {
        stopPlaying()
        this.input = input
        offset = 0
        pausedAt = 0
        startedAt = SystemClock.elapsedRealtime()
        // Nothing can be decoded, so the playback is over as soon as it starts.
        handler.post(::complete)
    }

    fun seekToMillis(millis: Long) {
        offset = millis
        startedAt = SystemClock.elapsedRealtime()
    }

    fun tellCurrentMillis(): Long {
        if (input == null) return 0
        val now = if (pausedAt != 0L) pausedAt else SystemClock.elapsedRealtime()
        return offset + now - startedAt
    }

    fun pausePlaying() {
        if (input != null && pausedAt == 0L) pausedAt = SystemClock.elapsedRealtime()
    }

    fun resumePlaying() {
        if (pausedAt == 0L) return
        startedAt += SystemClock.elapsedRealtime() - pausedAt
        pausedAt = 0
    }

    fun stopPlaying() {
        handler.removeCallbacksAndMessages(null)
        input?.close()
        input = null
    }

    private fun complete() {
        if (input == null) return
        stopPlaying()
        listener?.onComplete()
    }
}
