/*
 * Adapts an activity's main looper into a (delay, Runnable) function that runs the block after
 * delay milliseconds.
 */
package com.yandex.pay.core.ui

import android.os.Handler

internal class DelayedMainPoster(
    private val activity: MainActivity
) : (Long, Runnable) -> Unit {
    override fun invoke(delay: Long, block: Runnable) {
        Handler(activity.mainLooper).apply { postDelayed(block, delay) }
    }
}
