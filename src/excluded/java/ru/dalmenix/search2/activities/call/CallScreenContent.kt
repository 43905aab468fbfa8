/*
 * Builds the call screen from the activity's call view model. It collects four state flows, starts
 * helper effects keyed on Unit, status and profileId, and passes the state and action lambdas to
 * the activity's render functions. In debug mode only the incoming-call view is rendered.
 */
package ru.dalmenix.search2.activities.call

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import ru.dalmenix.search2.data.ProfileData

internal class CallScreenContent(private val activity: WebRTCCallActivity) {

    @Composable
    fun RenderContent() {
        // Keyed on Unit, so CallStateUpdater starts once when this content enters composition and
        // is not restarted on recomposition.
        LaunchedEffect(Unit) {
            CallStateUpdater(activity)
        }

        val status: CallController.Status by activity.callViewModel.statusState.collectAsState()
        val videoEnabled by activity.callViewModel.videoEnabledState.collectAsState()
        val mediaMuted by activity.callViewModel.mediaStateFlow.collectAsState()
        val audioEnabled by activity.callViewModel.audioEnabledFlow.collectAsState()

        if (activity.isDebugMode) {
            activity.renderIncomingCall(
                status = status,
                onStartCall = { activity.startCallStatic() },
                onAnswerCall = { activity.answerCallStatic() },
                onFinishCall = { activity.callViewModel.finishCall() }
            )
            // Returning early means the status watcher, the remembered profile state and the
            // profile loading below are never composed in debug mode.
            return
        }

        // Keyed on status, so each new status cancels the previous coroutine and runs
        // CallEndWatcher again with the new value.
        LaunchedEffect(status) {
            CallEndWatcher(
                status = status,
                activity = activity
            )
        }

        // These remembered holders outlive recomposition, and CallInitializer fills them in;
        // writing to them triggers a redraw with the loaded avatar and profile.
        val miniAvatar = remember { mutableStateOf<Bitmap?>(null) }
        val profileInfoState = remember { mutableStateOf(ProfileData.ProfileInfo()) }

        LaunchedEffect(activity.profileId) {
            CallInitializer(
                activity = activity,
                profileInfoState = profileInfoState,
                miniAvatar = miniAvatar
            )
        }

        activity.renderCallScreen(
            miniAvatar = miniAvatar.value,
            profileInfo = profileInfoState.value,
            status = status,
            videoEnabled = videoEnabled,
            mediaMuted = mediaMuted,
            audioEnabled = audioEnabled,
            onSwitchMedia = { activity.callViewModel.setVideoCall(!videoEnabled) },
            onSwitchMic = { activity.callViewModel.setMediaMuted(!mediaMuted) },
            onStartCall = { activity.startCallStatic() },
            onAnswerCall = { activity.answerCallStatic() },
            onFinishCall = { activity.callViewModel.finishCall() },
            onFullScreen = { activity.finish() }
        )
    }
}
