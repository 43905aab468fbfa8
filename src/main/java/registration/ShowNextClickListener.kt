/*
 * Replaces the current screen with a ChangePhoneFragment through the host activity, which must be
 * a RegistrationActivity for the cast to succeed.
 */
package registration

import android.view.View
import app.auth.phone.ChangePhoneFragment
import ru.dalmenix.search2.activities.registration.RegistrationActivity

class ShowNextClickListener(private val fragment: RegistrationPhoneFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment.activity as RegistrationActivity).showFragment(ChangePhoneFragment(), true)
    }
}
