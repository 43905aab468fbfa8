/*
 * Shows how long the call has lasted as a label that updates once a second, counted from the
 * controller's call start time.
 */
package ru.dalmenix.search2.activities.call

import android.text.format.DateUtils
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@Composable
internal fun CallDuration(callState: WebRtcController.CallStatus, activity: WebRTCCallActivity) {
    val durationState = remember { mutableStateOf(0L) }
    // The effect restarts whenever callState changes, and it only ticks while the call is
    // Connected. In any other state the last counted value stays on screen.
    LaunchedEffect(callState) {
        if (callState != WebRtcController.CallStatus.Connected) return@LaunchedEffect
        while (isActive) {
            val now = System.currentTimeMillis()
            // Counts whole seconds: for example, 125400 ms since the start gives 125, which is
            // shown as 2:05.
            durationState.value = (now - activity.webRtcController.callStartTime.value) / 1000
            delay(1000L)
        }
    }
    Text(text = DateUtils.formatElapsedTime(durationState.value))
}
