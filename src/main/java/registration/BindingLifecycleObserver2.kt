/*
 * Clears the phone fragment's cached binding when its view lifecycle is destroyed, then
 * unregisters itself, so each bound view gets one observer.
 */
package registration

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class BindingLifecycleObserver2(
    private val fragment: RegistrationPhoneFragment,
    private val lazy: RegistrationPhoneFragment.PhoneBindingLazy

) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
        lazy.binding = null
    }
}
