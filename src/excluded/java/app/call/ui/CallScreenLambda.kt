/*
 * Composable body chosen by kind. Kind 0 drives the WebRTC call: it starts the call, collects the
 * controller's call state, mute, video and speaker flows as Compose state, and shows either a
 * debug screen or the full call screen depending on an intent extra. Kind 1 passes delegate to
 * q0_2.a. Any other kind renders a CheckBoxWidget inside a composition local provider built from
 * the current theme surface color.
 */
package app.call.ui

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.ui.calling.ThemeColors2
import app.ui2.l9_2
import app.ui2.q0_2
import app.ui2.s0_2
import app.ui2.ua_2
import ru.dalmenix.search2.activities.call.WebRTCCallActivity
import ru.dalmenix.search2.activities.call.WebRtcController
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.widgets.CheckBoxWidget

class CallScreenLambda(
    val kind: Int,
    val delegate: Any
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val controller = delegate as WebRTCCallActivity
                // Keyed on Unit, so startCall runs once when this enters composition and not on
                // each recomposition.
                LaunchedEffect(Unit) {
                    controller
                        .startCall()
                }
                // collectAsState turns each flow into state, so a new value triggers
                // recomposition.
                val callState = controller
                    .webRtcController
                    .callState
                    .collectAsState()
                val isMuted = controller
                    .webRtcController
                    .isMuted
                    .collectAsState()
                val isVideoOn = controller
                    .webRtcController
                    .isVideoOn
                    .collectAsState()
                val isSpeaker = controller
                    .webRtcController
                    .isSpeaker
                    .collectAsState()
                // The debug screen gets only the call state and leave, mute and speaker handlers;
                // no profile is loaded and the activity is not finished automatically.
                if (controller.intent.getBooleanExtra(
                        "DEBUG_EXTRA", false
                    )
                ) {
                    controller.DebugCallScreen(
                        callState.value,
                        controller::onLeave,
                        controller::onMuteClick,
                        controller::onSpeakerClick
                    )
                } else {
                    // Restarts on every call state change and closes the activity once the state
                    // becomes Finished.
                    LaunchedEffect(callState.value) {
                        if (callState.value == WebRtcController.CallStatus.Finished) {
                            controller.finish()
                        }
                    }
                    // Remembered across recompositions; loadProfile fills these holders, starting
                    // from no image and an empty ProfileInfo.
                    val profileImage = remember {
                        mutableStateOf(null as Bitmap?)
                    }
                    val profileInfo = remember {
                        mutableStateOf(ProfileData.ProfileInfo())
                    }
                    // Reloads the profile whenever getProfileId returns a different value.
                    LaunchedEffect(controller.getProfileId()) {
                        controller
                            .loadProfile(profileInfo, profileImage)
                    }
                    // The mute and video toggles invert the collected value, e.g. isMuted true
                    // calls setMuted(false).
                    controller.CallScreen(
                        profileImage.value,
                        profileInfo.value,
                        callState.value,
                        isMuted.value,
                        isVideoOn.value,
                        isSpeaker.value,
                        { controller.webRtcController.setMuted(!isMuted.value) },
                        { controller.webRtcController.setVideoEnabled(!isVideoOn.value) },
                        controller::onSpeakerClick,
                        controller::onLeave,
                        controller::onBack,
                        controller::onSwitchCamera
                    )
                }
            }

            1 -> {
                q0_2.a.invoke(delegate as l9_2, currentComposer, 0)
            }

            else -> {
                val widget = delegate as CheckBoxWidget
                // The provided value is built from the theme's current surface color before
                // widget.Content runs inside it.
                CompositionLocalProvider(
                    ua_2.a(
                        ThemeColors2.localSurface
                            .current
                            .surface,
                        s0_2.a_5
                    )
                ) {
                    widget.Content()
                }
            }
        }
    }
}
