/*
 * Stand-in for the Opus voice recorder (malcdev.com.opusrecorder, a native Opus encoder), which no
 * registry serves. It records nothing: the output stream stays empty and is closed on stop. The
 * position is the time since recording started.
 */
package malcdev.com.opusrecorder

import android.os.SystemClock
import java.io.OutputStream

class OpusRecorder {
    private var output: OutputStream? = null
    private var startedAt = 0L

    fun isActive(): Boolean = output != null

    fun startRecording(output: OutputStream) {
        stopRecording()
        this.output = output
        startedAt = SystemClock.elapsedRealtime()
    }

    fun tellCurrentMillis(): Long = if (output == null) 0 else SystemClock.elapsedRealtime() - startedAt

    fun stopRecording() {
        output?.close()
        output = null
    }
}
