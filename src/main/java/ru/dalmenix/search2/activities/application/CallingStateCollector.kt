/*
 * Applies each call status to the activity's views. The calling view shows only while a call is
 * active, and the call button follows updateCallButton. In the fullscreen layout the status bar
 * shows only when no call is active and the toolbar container is visible.
 */
package ru.dalmenix.search2.activities.application

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import ru.dalmenix.search2.activities.call.WebRtcController

class CallingStateCollector(val activity: ApplicationActivity) : FlowCollector<WebRtcController.CallStatus> {

    override suspend fun emit(value: WebRtcController.CallStatus) {
        with(activity) {
            callingView.visibility = if (value.isActive()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            updateCallButton(value.isActive())

            fullscreenBinding?.statusBar?.visibility =
                if (!value.isActive() && (fullscreenBinding?.toolbarContainer
                        ?: staticBinding!!.toolbarContainer).visibility == View.VISIBLE) View.VISIBLE else View.GONE
        }
    }
}
