/*
 * Ignores the observed value and runs one of two actions chosen by type: 0 passes the fragment's
 * scope string array to its launcher, and any other type shows a fixed phone-already-registered
 * error on a RegistrationActivity.
 */
package app.bindcard

import androidx.lifecycle.Observer
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.registration.RegistrationActivity

class AuthScopesObserver(val type: Int, val target: Any?) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val fragment = target as mk.c_2
                // Reads the launcher through the fragment's delegate f with the first entry of i;
                // the cast throws ClassCastException if the value is not a g.d_2.
                val launcher = fragment.f.getValue(fragment, mk.c_2.i[0]) as g.d_2
                val stringArray = fragment.resources.getStringArray(R.array.yandexpay_authsdk_scopes)
                launcher.a(stringArray.toList())
            }
            else -> {
                val activity = target as RegistrationActivity
                RegistrationActivity.showError(activity, R.string.activity_registration_phone_already_registered_tabor_error)
            }
        }
    }
}
