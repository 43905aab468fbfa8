/*
 * Observer that, for type 1, shows the phone example hint on the registration phone field. A
 * non-null String is inserted into the example format, and null clears the hint. Every other type
 * does nothing.
 */
package feeds

import androidx.lifecycle.Observer
import registration.RegistrationPhoneFragment
import ru.dalmenix.search.R

/**
 * type 1 expects a RegistrationPhoneFragment. A mismatched target throws ClassCastException.
 */
class ChangeDispatcher(val type: Int, val target: Any) : Observer<Any?> {
    public override fun onChanged(update: Any?) {
        when (type) {
            1 -> {
                val fragment = target as RegistrationPhoneFragment
                // A non-null value that is not a String throws ClassCastException.
                val update = update as String?
                if (update != null) {
                    fragment.binding.phoneNumberView.setOutlineHint(String.format(fragment.getString(R.string.fragment_registration_2_phone_example_fmt), update))
                } else {
                    fragment.binding.phoneNumberView.setOutlineHint("")
                }
            }
            else -> {}
        }
    }
}
