/*
 * Stand-in for the Opus voice player (malcdev.com.opusplayer, a native Opus decoder), which no
 * registry serves. It decodes no sound: a started Ogg Opus file plays as silence for the length its
 * last page's granule position gives (48 kHz; a file without pages ends at once), and the finish is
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
    /** The stream's length in ms. */
    private var length = 0L

    fun setOnCompletionListener(listener: OnCompletionListener?) {
        this.listener = listener
    }

    fun isActive(): Boolean = input != null

    fun startPlaying(streamType: Int, input: InputStream) {
        stopPlaying()
        val bytes = input.readBytes()
        this.input = input
        val last = String(bytes, Charsets.ISO_8859_1).lastIndexOf("OggS")
        length = if (last < 0 || last + 14 > bytes.size) 0 else
            (0 until 8).fold(0L) { granule, i -> granule or ((bytes[last + 6 + i].toLong() and 0xff) shl (8 * i)) } / 48
        offset = 0
        pausedAt = 0
        startedAt = SystemClock.elapsedRealtime()
        scheduleEnd()
    }

    fun seekToMillis(millis: Long) {
        offset = millis
        startedAt = SystemClock.elapsedRealtime()
        if (pausedAt != 0L) pausedAt = startedAt else scheduleEnd()
    }

    private fun scheduleEnd() {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(::complete, maxOf(0L, length - tellCurrentMillis()))
    }

    fun tellCurrentMillis(): Long {
        if (input == null) return 0
        val now = if (pausedAt != 0L) pausedAt else SystemClock.elapsedRealtime()
        return offset + now - startedAt
    }

    fun pausePlaying() {
        if (input == null || pausedAt != 0L) return
        pausedAt = SystemClock.elapsedRealtime()
        handler.removeCallbacksAndMessages(null)
    }

    fun resumePlaying() {
        if (pausedAt == 0L) return
        startedAt += SystemClock.elapsedRealtime() - pausedAt
        pausedAt = 0
        scheduleEnd()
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
