/*
 * Writes the elapsed whole seconds of a connected call into a Compose state, once per second,
 * until the enclosing coroutine is cancelled.
 */
package ru.dalmenix.search2.activities.call

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// ---------------------------------------------------------------------------
// Call duration timer loop
// ---------------------------------------------------------------------------

private suspend fun CoroutineScope.callDurationTimer(
    status: CallController.CallStatus,
    activity: WebRTCCallActivity,
    state: MutableState<Long>,
) {
    // Any status other than Connected returns at once and leaves the state untouched.
    if (status != CallController.CallStatus.Connected) return

    while (isActive) {
        val nowMs = System.currentTimeMillis()
        // The start time is read again on every tick, so a changed value shows up within a second.
        val startMs: Long = getCallViewModelOf(activity).getCallStartTime().value
        // Integer division truncates, so 2,999 ms gives 2 seconds.
        val elapsed = (nowMs - startMs) / 1000
        updateElapsedSeconds(state, elapsed)
        delay(1000)
    }
}
