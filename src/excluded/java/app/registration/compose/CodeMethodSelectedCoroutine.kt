/*
 * Requests a verification code for the normalized phone number with the selected code method
 * narrowed by only(default), and keeps isRegistering true while the request runs.
 */
package app.registration.compose

import app.links.normalizedPhoneNumber
import ru.dalmenix.search2.activities.registration2.RegistrationViewModel
import ru.dalmenix.search2.data.CodeMethods
import ru.dalmenix.search2.data.enums.QuasaRex

suspend fun codeMethodSelected(viewModel: RegistrationViewModel, selected: CodeMethods, default: QuasaRex) {
    try {
        viewModel.isRegistering.value = true
        viewModel.repository.requestCode(normalizedPhoneNumber(viewModel.phoneInput.value), selected.only(default))
        viewModel.codeRequested.value = true
    }
    finally {
        viewModel.isRegistering.value = false
    }
}
