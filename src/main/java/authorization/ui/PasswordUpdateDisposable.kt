/*
 * A dispose result that cancels whatever job the shared state holds when its effect leaves
 * composition. A null value means no reset is pending.
 */
package authorization.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

class PasswordUpdateDisposable(private val job: MutableState<Job?>) : DisposableEffectResult {
    override fun dispose() {
        job.value?.cancel()
    }
}
