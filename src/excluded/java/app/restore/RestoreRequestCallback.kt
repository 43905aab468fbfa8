/*
 * Turns a client callback into the result of a suspended coroutine. The progress flag is cleared
 * on every outcome: success resumes with null, failure resumes with the error, and cancel cancels
 * the coroutine.
 */
package app.restore

import kotlinx.coroutines.CancellableContinuation
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import kotlin.coroutines.resume

class RestoreRequestCallback(
    private val viewModel: RestorePasswordViewModel,
    private val continuation: CancellableContinuation<TaborError?>
) : CoreTaborClient.BaseCallback() {
    override fun onCancel() {
        viewModel.progress.value = false
        continuation.cancel(null)
    }

    override fun onFailure(error: TaborError) {
        viewModel.progress.value = false
        continuation.resume(error)
    }

    override fun onSuccess() {
        viewModel.progress.value = false
        continuation.resume(null)
    }
}
