/*
 * Callback whose behaviour depends on kind: 0 writes the value into a boolean Compose state, and
 * any other kind counts a ChangePhoneViewModel timeout down.
 */
package app.sympathy3

import androidx.compose.runtime.MutableState
import app.phone.ChangePhoneViewModel

// Shared body of two callbacks; [kind] selects which one runs on [target].
internal class DispatchFunction(
    private val kind: Int,
    private val target: Any
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> (target as MutableState<Boolean>).value = value as Boolean
            else -> {
                val viewModel = target as ChangePhoneViewModel
                // Pre-decrement, and value is ignored here. From resendTimeout 1, updateStepStatus
                // gets 0 and the timer is cancelled.
                viewModel.updateStepStatus(--viewModel.resendTimeout)
                if (viewModel.resendTimeout < 1) {
                    viewModel.timer?.cancel()
                }
            }
        }
    }
}
