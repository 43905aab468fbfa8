/*
 * Runs a callback on the main looper after a delay in milliseconds, either once or again after
 * each further delay. The timer starts as soon as it is built.
 */
package ru.dalmenix.search2

import android.os.Handler
import android.os.Looper

class TimerFactory {
    fun start(interval: Long, singleShot: Boolean, func: (Timer) -> Unit): Timer {
        return Timer(interval, singleShot, func, Handler(Looper.getMainLooper()))
    }

    class Timer(private val interval: Long, private val singleShot: Boolean, private val func: (Timer) -> Unit, private val handler: Handler) {
        init {
            handler.postDelayed(object : Runnable {
                override fun run() {
                    if (!singleShot) {
                        // The next run is posted before func is called, so func can call stop() to
                        // cancel it.
                        handler.postDelayed(this, interval)
                    }
                    func(this@Timer)
                }
            }, interval)
        }

        fun stop() {
            // Each Timer has its own Handler, so clearing every callback on it cancels only this
            // timer.
            handler.removeCallbacksAndMessages(null)
        }
    }
}
