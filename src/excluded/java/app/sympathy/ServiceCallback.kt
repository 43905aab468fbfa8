/*
 * No-argument callback chosen by kind. Kind 0 sets a boolean state to true. Kind 1 opens the FAQ
 * sections from the registration code screen's activity. Any other kind sends a ButtonClick event
 * to a handler function.
 */
package app.sympathy

import registration.RegistrationCodeFragment
import app.runtime.f2_2
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordEvent

class ServiceCallback<T>(val kind: Int, val target : T) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                (target as f2_2<Boolean>).value = true
            }

            1 -> {
                (target as RegistrationCodeFragment).viewModel.openFaqSections(target.requireActivity(), null)
            }

            else -> {
                (target as (Any)->Unit).invoke(RestorePasswordEvent.ButtonClick)
            }
        }
    }
}
