/*
 * Sends a call-leave notice through the calls repository and logs success with the new status, or
 * the exception on failure.
 */
package ru.dalmenix.search2.activities.call

import kotlinx.coroutines.CoroutineScope

class LeaveSender(private val profileId: Long?, private val statusData: String?, private val controller: WebRtcController, private val newStatus: WebRtcController.CallStatus) {
    suspend operator fun CoroutineScope.invoke() {
        // A null profile id or null status data returns at once, with nothing sent or logged.
        val statusProfileId = profileId ?: return
        val statusData = statusData ?: return
        try {
            controller.callsRepository.notifyCallLeave(statusProfileId, statusData)
            controller.logCallback("leave sent $newStatus")
        } catch (e: Exception) {
            e.printStackTrace()
            controller.logCallback("leave not sent $e")
        }
    }
}
