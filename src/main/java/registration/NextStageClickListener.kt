package registration

import android.view.View
import ru.dalmenix.search2.activities.registration.RegistrationActivity

class NextStageClickListener(private val fragment: RegistrationCodeFragment2) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Stage 1 with the phone cleared is saved before the listeners run.
        fragment.viewModel.cancelRegistration()
        (fragment.activity as RegistrationActivity).showFragment(RegistrationPhoneFragment(), false)
    }

}
