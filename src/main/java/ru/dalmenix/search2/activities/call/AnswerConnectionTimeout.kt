/*
 * Waits ten seconds in a coroutine, then calls the controller's no-connection handler unless
 * cancelled first.
 */
package ru.dalmenix.search2.activities.call

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class AnswerConnectionTimeout(private val controller: WebRtcController) {
    suspend operator fun CoroutineScope.invoke() {
        delay(10_000)
        controller.onNoConnected()
    }
}
