/*
 * Runs a fixed-length animation by posting a Runnable to a Handler every 10 ms, feeding subclasses
 * a progress fraction from 0 to 1 between onStart and onEnd. start and cancel both check running,
 * so a start during a run is ignored and cancel does nothing once the run has finished.
 */
package app.delegates

import android.os.Handler

abstract class TimedAnimation {

    private var running = false
    private var elapsed = 0
    /**
     * Handler() binds to the looper of the creating thread, so the instance must be built on a
     * thread that has one.
     */
    private val handler = Handler()

    protected abstract fun onStart()
    protected abstract fun onEnd()
    protected abstract fun applyTransformation(interpolatedTime: Float)

    fun isRunning() = running

    fun start(duration: Int) {
        if (!isRunning()) {
            running = true
            elapsed = 0

            onStart()

            handler.postDelayed(object : Runnable {
                override fun run() {
                    elapsed += 10

                    // Clamping makes the last step pass exactly 1.0; for example, duration 25
                    // gives 0.4, 0.8, then 1.0.
                    if (elapsed >= duration) {
                        elapsed = duration
                    }

                    advanceBy(duration)

                    if (elapsed < duration) {
                        //еще не завершено
                        handler.postDelayed(this, 10)
                    } else {
                        running = false
                        onEnd()
                    }
                }
            }, 10)
        }
    }

    private fun advanceBy(duration: Int) {
        val interpolatedTime = elapsed.toFloat() / duration.toFloat()
        applyTransformation(interpolatedTime)
    }

    fun cancel() {
        if (isRunning()) {
            running = false
            onEnd()
            // Removing the pending posts stops the loop before the next tick can call
            // applyTransformation again.
            handler.removeCallbacksAndMessages(null)
        }
    }
}
