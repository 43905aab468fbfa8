package common

import androidx.lifecycle.LifecycleOwner
import registration.RegistrationViewModel

/**
 * Hands the listener true while no registration request runs and false while one does, so the
 * control it drives can't send a second request meanwhile.
 */
fun testable(owner: LifecycleOwner, viewModel: RegistrationViewModel, listener: (Boolean) -> Any?) {
    viewModel.loading.observe(owner) { listener(it != true) }
}
