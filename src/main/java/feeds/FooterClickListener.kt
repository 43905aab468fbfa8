package feeds

import android.view.View
import app.registration.RegistrationLocationFragment
import registration.RegistrationPhoneFragment
import ru.dalmenix.search2.activities.registration.RegistrationActivity

/**
 * The change-country link of the registration phone screen: opens the location screen on top of
 * it; the registration view model pops it again once a city is stored.
 */
class FooterClickListener(private val fragment: RegistrationPhoneFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        (fragment.activity as RegistrationActivity).showFragment(RegistrationLocationFragment(), true)
    }
}
