/*
 * Restarts the WebRtcCallService foreground service in a mode chosen by the repository's mic flag.
 * callService first stops any running instance. It then schedules a coroutine on the main scope
 * that starts the service again: without the mic once the old instance reports it has stopped, or
 * with the mic after one second if voice and lock-screen popup permissions are granted. pendingJob
 * holds the newest scheduled restart, and each call cancels the previous one so an older restart
 * cannot start the service after a newer request.
 */
package app.calls.service

import android.content.Intent
import app.links.TaborApplication2
import app.transition.TransitionManager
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

class CallServiceAdapter(private val context: TaborApplication2,
                         private val repository: ActivityCountersRepository,
                         private val eventBus: TransitionManager
) {
    private val scope: CoroutineScope = MainScope()
    private var pendingJob: Job? = null

    fun callService():Boolean{
        // Cancelling here means two quick calls never both reach startForegroundService.
        pendingJob?.cancel()
        pendingJob = null

        context.stopService(Intent(context, WebRtcCallService::class.java))
        val micEnabled = repository.micEnabled

        if (!micEnabled) {
            // Checks at about 0, 1 and 2 seconds; if isRunning is still true at all three, the job
            // ends without starting the service.
            pendingJob = scope.launch {
                // Wait up to three times for the previous service instance to stop
                for (repeat in 1..3) {
                    if (WebRtcCallService.isRunning) {
                        delay(1000)
                    } else {
                        // Re-read because the mic flag may have flipped during the delays; if it
                        // is now on, nothing is started here.
                        if (!repository.micEnabled) {
                            val intent = Intent(context, WebRtcCallService::class.java)
                            intent.putExtra("HIGH_ARG", true)
                            intent.putExtra("MIC_ARG", false)
                            context.startForegroundService(intent)
                        }
                        return@launch
                    }
                }
            }
            return true;
        }

        val voicePermissionsAllowed = BasePermissionActivity.hasPermissions(context, WebRtcVoicePermissionActivity.permissions)

        val screenLockPermissionAllowed = WebRtcLockScreenPermissionActivity.MiuiPopupChecker.isPopupAllowed(context)

        // Both checks must pass; with either one missing, the service stays stopped and the method
        // returns false.
        if (voicePermissionsAllowed && screenLockPermissionAllowed) {
            pendingJob = scope.launch {
                delay(1000)
                // The flag is checked again after the one-second delay, so turning the mic off in
                // that window cancels the start.
                if (repository.micEnabled) {
                    val intent = Intent(context, WebRtcCallService::class.java)
                    intent.putExtra("HIGH_ARG", false)
                    intent.putExtra("MIC_ARG", true)
                    context.startForegroundService(intent)
                }
            }
        } else {
            context.stopService(Intent(context, WebRtcCallService::class.java))

            return false
        }
        return true;
    }
}
