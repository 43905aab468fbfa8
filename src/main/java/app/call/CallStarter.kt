/*
 * Decides whether and how to start WebRtcCallService for a call, based on whether the app is in
 * the foreground and whether voice and lock-screen popup permissions are granted. startCall first
 * cancels any pending job and stops the running service, then launches a coroutine that later
 * starts the service as a foreground service, with extras that depend on the branch taken. Only
 * the latest job is kept in currentJob, so a new startCall supersedes an earlier pending start.
 * startOrTransitionCall adds opening the call screen through ScreenNavigator when an activity is
 * resumed.
 */
package app.call

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat

import ru.dalmenix.search2.repositories.ActivityCountersRepository
import app.services.ScreenNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.dalmenix.search2.activities.call.WebRtcCallService
import ru.dalmenix.search2.activities.permissions.BasePermissionActivity
import ru.dalmenix.search2.activities.permissions.WebRtcLockScreenPermissionActivity
import ru.dalmenix.search2.activities.permissions.WebRtcVoicePermissionActivity

class CallStarter(
    private val context: Context,
    private val activityCountersRepository: ActivityCountersRepository,
    private val transitionManager: ScreenNavigator,
    private val scope: CoroutineScope = MainScope()
) {

    /**
     * Pending delayed start, kept so the next startCall can cancel it before scheduling another.
     */
    private var currentJob: Job? = null

    fun startCall(): Boolean {
        // Cancelling first prevents an older delayed start from firing after the service is
        // stopped below.
        currentJob?.cancel()
        currentJob = null

        stopCallService()

        // if app is in background then start the call service once the previous one has stopped
        if (!activityCountersRepository.isForeground()) {
            // Polls up to three times, one second apart, for the previous service to finish
            // stopping; e.g. if it stops after 1.5 s, checks at 0 s and 1 s see it running and the
            // check at 2 s starts it. If it runs through all three checks, nothing is started.
            currentJob = scope.launch {
                repeat(3) {
                    if (WebRtcCallService.isRunning) {
                        delay(1000L)
                        return@repeat
                    }
                    // Foreground state is rechecked because it may have changed during the waits.
                    if (!activityCountersRepository.isForeground()) {
                        val intent = Intent(context, WebRtcCallService::class.java)
                        intent.putExtra("HIGH_ARG", true)
                        intent.putExtra("MIC_ARG", false)
                        ContextCompat.startForegroundService(context, intent)
                    }
                    // Exits the whole coroutine after one start attempt, so the service is never
                    // started twice.
                    return@launch
                }
            }
            // Reports true as soon as the background start is scheduled, before knowing whether it
            // happens.
            return true
        }

        val voicePermission = BasePermissionActivity.hasPermissions(context, WebRtcVoicePermissionActivity.permissions)
        val lockScreenPermission = WebRtcLockScreenPermissionActivity.MiuiPopupChecker.isPopupAllowed(context)

        // if we have voice and lock screen permissions then start the call service
        if (voicePermission && lockScreenPermission) {
            // Waits one second, then starts the service only if the app is still in the
            // foreground.
            currentJob = scope.launch {
                delay(1000L)
                if (activityCountersRepository.isForeground()) {
                    val intent = Intent(context, WebRtcCallService::class.java)
                    intent.putExtra("HIGH_ARG", false)
                    intent.putExtra("MIC_ARG", true)
                    ContextCompat.startForegroundService(context, intent)
                }
            }
            return true
        }

        // Without both permissions nothing is scheduled; the service is stopped again and false is
        // returned.
        stopCallService()
        return false
    }

    fun startOrTransitionCall(profileId: Long): Boolean {
        // startCall runs even when the call screen is then opened, so both can happen together.
        val started = startCall()
        val resumed = activityCountersRepository.isResumedInForeground()
        if (resumed) {
            transitionManager.openCall(context, profileId, false)
        }
        // true if a start was scheduled or the call screen was opened.
        return  started || resumed
    }

    fun stopCallService() {
        context.stopService(Intent(context, WebRtcCallService::class.java))
    }
}
