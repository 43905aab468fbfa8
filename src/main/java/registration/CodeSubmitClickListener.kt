package registration

import android.view.View
import androidx.lifecycle.MutableLiveData

class CodeSubmitClickListener(private val fragment: RegistrationCodeFragment2) : View.OnClickListener {

    override fun onClick(v: View?) {
        val code = fragment.binding.codeInputView.getCode()
        // An empty code fails validation (23) and never reaches the server.
        fragment.viewModel.confirmCode(code)
    }


}
