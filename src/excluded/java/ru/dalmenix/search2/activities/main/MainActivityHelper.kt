/*
 * Keeps a CallingView on the main screen in step with the WebRtcController's call state. A click
 * opens the call screen for the controller's current profile. Three coroutines run only while the
 * activity is RESUMED. repeatOnLifecycle cancels them when the activity leaves that state and
 * restarts them when it returns. They show or hide the view by call status, show the name of the
 * current profile, and refresh the elapsed duration twice a second.
 */
package ru.dalmenix.search2.activities.main

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.activities.call.WebRtcController
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.transition.TransitionManager
import ru.dalmenix.search2.widgets.CallingView

object MainActivityHelper {
    @JvmStatic
    fun MainActivity.webrtcConnect(callingView: CallingView) {
        val profilesRepository: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)
        val webRtcController: WebRtcController by ServiceDelegate(WebRtcController::class.java)
        val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)
        callingView.setOnClickListener {
            // While no profile id is set, a click does nothing.
            webRtcController.profileId?.toLong()?.let {
                transitionManager.openVoipCall(this, it, false)
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                webRtcController.callStatus.collectLatest { callStatus ->
                    callingView.visibility =
                        if (callStatus.isActive) View.VISIBLE else View.GONE
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // flatMapLatest drops the previous profile's flow whenever the id changes, so an
                // old profile's name never replaces the new one.
                webRtcController.profileIdFlow.flatMapLatest { profileId ->
                    if (profileId != null) {
                        profilesRepository.getProfileFlow(profileId.toLong()).map {
                            it.profileInfo.name
                        }
                    } else {
                        flowOf("")
                    }
                }.collectLatest { name ->
                    callingView.setName(name!!)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The duration loop restarts on every status change, so a call that becomes
                // active while the screen is already resumed gets its timer right away.
                webRtcController.callStatus.collectLatest { _ ->
                while (webRtcController.callStatus.value.isActive) {
                    // A start time of 0 means no start has been recorded yet, so the view shows 0
                    // rather than the time since the epoch.
                    if (webRtcController.callStartedTime.value != 0L) {
                        // For example, a start 90,700 ms ago gives 90, because integer division
                        // truncates.
                        callingView.durationSec =
                            (System.currentTimeMillis() - webRtcController.callStartedTime.value) / 1000
                    } else {
                        callingView.durationSec = 0
                    }
                    // A new status cancels this loop at the delay, and the loop ends once the
                    // status is no longer active.
                    delay(500)
                }
                }
            }
        }
    }
}
