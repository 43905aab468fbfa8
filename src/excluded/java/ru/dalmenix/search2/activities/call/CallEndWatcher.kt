package ru.dalmenix.search2.activities.call

import androidx.compose.runtime.State
import q4.CoroutineScope
import q4.delay
import q4.isActive

/**
 * Watches the call state and, when terminated, keeps finishing the activity
 * every two seconds while the scope is active.
 */
class CallEndWatcher(
    private val stage: State<CallController.CallStatus>,
    private val activity: WebRTCCallActivity,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The status is read once on entry, so a call that is not terminal at this point returns
        // at once and later changes are not watched.
        if (stage.value.isTerminal) {
            while (scope.isActive) {
                // The first finish comes only after a 2000 ms wait and then repeats every 2000 ms
                // until the scope is cancelled.
                delay(2000)
                activity.finish()
            }
        }
    }
}
