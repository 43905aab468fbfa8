/*
 * Checks the shared Boolean state once each time it is invoked and forwards a close event to the
 * action callback. Nothing is sent while the flag is false.
 */
package app.sympathy3

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

import sympathyevents.SettingsEvent

/**
 * Side effect: sends [SettingsEvent.Closed] when the flag is set.
 */
internal class SympathyScreenEffect(
    private val onAction: (SettingsEvent) -> Unit,
    private val stateFlag: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The flag is read at call time, so if it becomes true later, another invocation is needed
        // to send the event.
        if (stateFlag.value) {
            onAction(SettingsEvent.Closed)
        }
    }
}
