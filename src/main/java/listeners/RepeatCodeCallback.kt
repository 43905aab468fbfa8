package listeners

import android.view.View
import registration.RegistrationCodeFragment2

/**
 * The repeat button of the code screen: asks the view model to send the code again.
 */
class RepeatCodeCallback(private val kind: Int, private val fragment: RegistrationCodeFragment2) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.viewModel.resendCode()
    }
}
