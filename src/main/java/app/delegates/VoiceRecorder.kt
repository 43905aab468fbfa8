/*
 * Records Opus audio to a file and reports elapsed milliseconds about every 100 ms through a
 * ticker driven by a Handler. start opens the output stream and runs the ticker once, and the
 * ticker reschedules itself while recording. stop removes the pending tick before stopping the
 * recorder.
 */
package app.delegates

import android.os.Handler
import java.io.FileNotFoundException
import java.io.FileOutputStream
import malcdev.com.opusrecorder.OpusRecorder

class VoiceRecorder() {
    private var progressCallback: ((Long) -> Unit)? = null
    private var startedRecording = false
    private val mutRecorder = OpusRecorder()
    private var seconds: Long = 0
    var elapsedMillis: Long
        get() = this.seconds
        set(value) {
            this.seconds = value
        }
    val isRecording: Boolean get() = startedRecording

    /**
     * Handler() binds to the Looper of the thread that creates it, so ticks run on that thread.
     */
    private val handler = Handler()
    private val ticker = object : Runnable {
        override fun run() {
            if (isRecording) {
                elapsedMillis = mutRecorder.tellCurrentMillis()
                progressCallback?.invoke(elapsedMillis)
                handler.postDelayed(this, 100)
            }
        }
    }

    @Throws(FileNotFoundException::class)
    fun start(path: String) {
        // An active recorder is stopped first, which clears startedRecording. The guard below
        // therefore returns only when the flag is set while the recorder reports itself inactive.
        if (mutRecorder.isActive()) {
            stop()
        }
        if (startedRecording) return
        seconds = 0
        startedRecording = true
        mutRecorder.startRecording(FileOutputStream(path))
        progressCallback?.invoke(0)
        ticker.run()
    }

    fun setOnProgress(func: ((Long) -> Unit)?) {
        progressCallback = func
    }

    fun stop() {
        if (!startedRecording) return
        handler.removeCallbacks(ticker)
        startedRecording = false
        mutRecorder.stopRecording()
    }
}
