/*
 * Builds timers that run a function on the main thread after interval milliseconds, once or
 * repeatedly; a Timer starts as soon as it is constructed.
 */
package app.messages

import android.os.Handler
import android.os.Looper

class TimerFactory {
    fun createTimer(interval: Long, singleShot: Boolean, func: (TimerFactory.Timer) -> Unit): Timer {
        return Timer(interval, singleShot, func, Handler(Looper.getMainLooper()))
    }

    class Timer(private val interval: Long, private val singleShot: Boolean, private val func: (Timer) -> Unit, private val handler: Handler) {
        init {
            handler.postDelayed(object : Runnable {
                override fun run() {
                    // Repeating timers reschedule themselves before each tick.
                    if (!singleShot) {
                        // Because the next tick is posted before func runs, func can call cancel
                        // on the timer it receives to stop repeating.
                        handler.postDelayed(this, interval)
                    }
                    func(this@Timer)
                }
            }, interval)
        }

        fun cancel() {
            handler.removeCallbacksAndMessages(null)
        }
    }
}
