package registration

import android.view.View
import androidx.lifecycle.MutableLiveData

class CodeSubmitClickListener(private val fragment: RegistrationCodeFragment2) : View.OnClickListener {

    override fun onClick(v: View?) {
        val code = fragment.binding.codeInputView.getCode()
        val viewModel = fragment.viewModel
        val errors: MutableCollection<Int> = LinkedHashSet()
        if (code.isEmpty()) {
            errors.add(23)
        }
        (viewModel.errors as MutableLiveData<Collection<Int>>).value = errors
        if (errors.isNotEmpty()) {
            return
        }
        // Loading starts only after validation passes; an empty code never reaches confirmCode.
        viewModel.loading.value = true
        viewModel.registrationRepository.confirmCode(code, ComposeLambda(viewModel))
    }


}
