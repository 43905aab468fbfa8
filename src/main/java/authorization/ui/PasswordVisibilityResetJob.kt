/*
 * Waits 700 ms and then clears the flag. If the job is cancelled during the wait, the flag is not
 * cleared.
 */
package authorization.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun PasswordVisibilityResetJob(lastCharVisible: MutableState<Boolean>) {
    delay(700)
    lastCharVisible.value = false
}
