/*
 * Suspends for forty-five seconds, then calls the controller's no-answer handler; cancelling the
 * coroutine first skips that call.
 */
package ru.dalmenix.search2.activities.call

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class CallNoAnswerTimeout(private val controller: WebRtcController) {
    suspend operator fun CoroutineScope.invoke() {
        delay(45_000)
        controller.onNoAnswer()
    }
}
