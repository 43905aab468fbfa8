/*
 * Effect result for the password field that cancels the pending reveal-hiding job when the field
 * leaves composition.
 */
package app.auth.screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

internal class PasswordFieldDisposable(
    private val hideJob: MutableState<Job?>,
) : DisposableEffectResult {
    override fun dispose() {
        hideJob.value?.cancel()
    }
}
