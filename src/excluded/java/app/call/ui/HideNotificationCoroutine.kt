/*
 * Waits half a second, then stops WebRtcCallService through the controller's context; cancelling
 * during the delay skips the stop.
 */
package app.call.ui

import android.content.Intent
import kotlinx.coroutines.delay
import ru.dalmenix.search2.activities.call.WebRtcCallService
import ru.dalmenix.search2.activities.call.WebRtcController

suspend fun WebRtcController.hideNotification() {
    delay(500)
    contextHolder.context.stopService(Intent(contextHolder.context, WebRtcCallService::class.java))
}
