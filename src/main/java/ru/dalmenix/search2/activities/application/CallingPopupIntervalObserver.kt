package ru.dalmenix.search2.activities.application

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

/**
 * Keeps the call duration on the calling view current while a call is active.
 */
class CallingPopupIntervalObserver(val activity: ApplicationActivity) {

    suspend fun run() {
        // collectLatest cancels the ticking of the previous call state when a newer one arrives.
        activity.webRtcController.callStatus.collectLatest { status ->
            while (status.isActive()) {
                val startedTime = activity.webRtcController.callStartedTime.value
                // A start time of 0 means the call has not connected yet, so zero is shown.
                activity.callingView.setDurationSec(
                    if (startedTime != 0L) (System.currentTimeMillis() - startedTime) / 1000 else 0
                )
                delay(500)
            }
        }
    }
}
