/*
 * Observer that turns a set of error codes into the error shown on the registration phone field. A
 * null update counts as an empty set. The error is cleared first, then at most one message is set.
 */
package feeds

import androidx.lifecycle.Observer
import registration.RegistrationPhoneFragment
import ru.dalmenix.search.R

/**
 * The target is a RegistrationPhoneFragment. A mismatched target throws ClassCastException.
 */
class ObserverDispatcher(val type: Int, val target: Any) : Observer<Any?> {
    public override fun onChanged(update: Any?) {
        // There is no other branch, so every type value takes this path.
        when (type) {
            else -> {
                val fragment = target as RegistrationPhoneFragment
                val update = (update as Set<Int>?) ?: emptySet()
                // Clearing first means a set without 20, 21 or 22 leaves no stale error.
                fragment.binding.phoneNumberView.setError("")
                // Checked in the order 20, 21, 22, so {21, 22} shows only the invalid-number
                // message.
                if (update.contains(20)) {
                    fragment.binding.phoneNumberView.setError(fragment.getString(R.string.fragment_registration_2_phone_error_empty))
                }
                else if (update.contains(21)) {
                    fragment.binding.phoneNumberView.setError(fragment.getString(R.string.fragment_registration_2_phone_error_invalid))
                }
                else if (update.contains(22)) {
                    fragment.binding.phoneNumberView.setError(fragment.getString(R.string.fragment_registration_2_phone_error_used))
                }
            }
        }
    }
}
