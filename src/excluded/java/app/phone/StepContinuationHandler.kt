/*
 * Resumes the polling coroutine suspended in toStep3: onTimeout enables the code button first,
 * onStepResult raises wrongNumberEvent on error first. A continuation may be resumed only once.
 */
package app.phone

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class StepContinuationHandler(
    private val viewModel: ChangePhoneViewModel,
    private val continuation: Continuation<Unit>
) {
    fun onTimeout() {
        viewModel.updateStepStatus(button = true)
        continuation.resume(Unit)
    }

    fun onStepResult(error: Boolean) {
        if (error) {
            viewModel.wrongNumberEvent.value = null
        }
        continuation.resume(Unit)
    }
}
