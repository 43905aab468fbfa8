/*
 * Single-argument callback chosen by kind. Kind 0 passes an Int to the d2_2 target's f. Kind 1
 * refreshes the registration view model. Any other kind enables or disables the password form's
 * input and confirm button.
 */
package app.sympathy

import registration.RegistrationViewModel
import app.restore.RestorePasswordInputFragment
import app.runtime.d2_2

class ServiceActionHandler<T>(val kind: Int, val target : T) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                (target as d2_2).f(p1 as Int)
            }
            // Kind 1 ignores the argument.
            1 -> {
                (target as RegistrationViewModel).refresh()
            }
            else -> {
                (target as RestorePasswordInputFragment).binding.passwordInput.setEnabled(p1 as Boolean)
                target.binding.confirmButton.setEnabled(p1 as Boolean)
            }
        }
    }
}
