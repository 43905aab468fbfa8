/*
 * After a one-second wait, if the call still reads Connected, moves it back to Connecting, plays
 * the connecting sound, and starts a 45-second job that calls connectingTimeout through
 * webRtcFlowOn.
 */
package ru.dalmenix.search2.activities.call

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.call.WebRtcController.CallStatus

internal suspend fun WebRtcController.checkIceConnected() {
        delay(1_000)
        if (state.value == CallStatus.Connected) {
            state.value = CallStatus.Connecting
            connectingJob = scope.launch {
                delay(45_000L)
                webRtcFlowOn { connectingTimeout() }
            }
            soundPlayer.playSound(R.raw.voip_connecting, true, false)
        }
    }
