/*
 * Starts and stops the foreground WebRtcCallService according to whether the app is in the
 * foreground, and can also open the call screen for an incoming offer. callService always cancels
 * the pending start job and stops the service first, then schedules a fresh start whose extras
 * depend on the foreground state. callServiceWithIncomeOffer runs callService and then, when the
 * app is resumed in the foreground, asks transitionManager to start the call screen. The single
 * job field is shared across calls, so a newer call cancels a start that an older call scheduled.
 */
package ru.dalmenix.search2.adapters

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.dalmenix.search2.activities.call.WebRtcCallService
import ru.dalmenix.search2.activities.permissions.BasePermissionActivity
import ru.dalmenix.search2.activities.permissions.WebRtcLockScreenPermissionActivity
import ru.dalmenix.search2.activities.permissions.WebRtcVoicePermissionActivity
import ru.dalmenix.search2.repositories.ActivityCountersRepository
import app.transition.TransitionManager

class CallServiceAdapter(
    internal val context: Context,
    internal val activityCountersRepository: ActivityCountersRepository,
    internal val transitionManager: TransitionManager,
    private val scope: CoroutineScope = MainScope()
) {
    /**
     * Holds the only pending delayed start, and each callService call replaces it.
     */
    private var job: Job? = null

    fun callService(): Boolean {
        // Cancelling before stopping keeps an earlier scheduled start from relaunching the service
        // after this stop.
        job?.cancel()
        job = null
        stopService()
        // In the foreground, a start is scheduled only when both the voice permissions and the
        // popup check pass, and the result tells whether it was scheduled.
        return if (activityCountersRepository.isForeground()) {
            val voicePermission = BasePermissionActivity.hasPermissions(context, WebRtcVoicePermissionActivity.permissions)
            val backgroundPermission = WebRtcLockScreenPermissionActivity.MiuiPopupChecker.isPopupAllowed(context)
            if (voicePermission && backgroundPermission) {
                job = scope.launch {
                    // The one-second wait puts the start well after the stopService call above.
                    delay(1000)
                    val intent = Intent(context, WebRtcCallService::class.java)
                    intent.putExtra("HIGH_ARG", false)
                    intent.putExtra("MIC_ARG", true)
                    ContextCompat.startForegroundService(context, intent)
                }
                true
            } else {
                stopService()
                false
            }
        } else {
            // This branch returns true even if the coroutine ends up starting nothing.
            job = scope.launch {
                // Give a still running service instance up to three seconds to go away
                repeat(3) {
                    // If isRunning stays true on all three checks, the loop ends after three
                    // one-second waits without starting the service.
                    if (WebRtcCallService.isRunning) {
                        delay(1000)
                    } else {
                        // Foreground state is checked again because it may have changed during the
                        // waits, and a start is skipped if the app came to the foreground.
                        if (!activityCountersRepository.isForeground()) {
                            val intent = Intent(context, WebRtcCallService::class.java)
                            intent.putExtra("HIGH_ARG", true)
                            intent.putExtra("MIC_ARG", false)
                            ContextCompat.startForegroundService(context, intent)
                        }
                        // The coroutine ends at the first check that finds no running instance,
                        // whether or not it started the service.
                        return@launch
                    }
                }
            }
            true
        }
    }

    /**
     * The service is stopped or restarted before the transition, and either success counts. For
     * example, foreground with missing permissions but resumed gives result false and load true,
     * so true is returned.
     */
    fun callServiceWithIncomeOffer(profileId: Long): Boolean {
        val result = callService()
        val load = if (activityCountersRepository.isResumedInForeground()) {
            transitionManager.startWebRtcCall(context, profileId, false)
            true
        } else false
        return result || load
    }

    fun stopService() {
        val intent = Intent(context, WebRtcCallService::class.java)
        context.stopService(intent)
    }
}
