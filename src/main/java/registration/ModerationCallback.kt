package registration

import android.view.View

/**
 * The send button of the phone screen: requests a code for the number typed in.
 */
class ModerationCallback(private val fragment: RegistrationPhoneFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.viewModel.requestPhoneCode(fragment.binding.phoneNumberView.text)
    }
}
