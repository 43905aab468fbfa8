/*
 * Waits ten seconds, then calls the controller's no-connection handler; cancelling beforehand
 * skips the call.
 */
package ru.dalmenix.search2.activities.call

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class OnAnswerConnectionTimeout(private val controller: WebRtcController) {
    suspend operator fun CoroutineScope.invoke() {
        delay(10_000)
        controller.onNoConnected()
    }
}
