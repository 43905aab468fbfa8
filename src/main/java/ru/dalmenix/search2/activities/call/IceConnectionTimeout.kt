/*
 * After a ten-second suspend, calls the controller's no-connection handler unless the coroutine
 * was cancelled first.
 */
package ru.dalmenix.search2.activities.call

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class IceConnectionTimeout(private val controller: WebRtcController) {
    suspend operator fun CoroutineScope.invoke() {
        delay(10_000)
        controller.onNoConnected()
    }
}
