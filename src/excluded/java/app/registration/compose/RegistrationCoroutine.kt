/*
 * Runs the registration step and then the code step. For registration type 1 it sends the full
 * profile, for type 2 only country and city, and for any other type it skips straight to loading
 * code methods. If the server returns methods to choose, they are handed to the UI through
 * methodsState and no code is requested. Otherwise a code is requested at once. isRegistering
 * covers the whole call and is cleared in finally.
 */
package app.registration.compose

import app.links.normalizedPhoneNumber
import app.registration.methods.RegistrationMethodsState
import ru.dalmenix.search2.activities.registration2.RegistrationViewModel
import ru.dalmenix.search2.repositories.RegistrationRepository

suspend fun registration(viewModel: RegistrationViewModel)
{
    try
    {
        viewModel.isRegistering.value = true
        val repository = viewModel.repository
        val preferences = viewModel.prefs
        val countryResId = viewModel.selectedCountry.value
        if (repository.registrationType() == 1)
        {
            // The city id falls back to 0 when nothing is saved under selectedCity.
            val userCityId = preferences.getInt("selectedCity", 0)
            val nickname = viewModel.nickname.value
            val gender = viewModel.gender.value
            // If birthDate returns null, the !! throws, and the exception propagates after finally
            // has cleared isRegistering.
            val birthDate = RegistrationViewModel.birthDate(viewModel.day.value, viewModel.month.value, viewModel.year.value)!!
            val password = viewModel.password.value
            repository.registerFull(RegistrationRepository.RegistrationRequest(countryResId, userCityId, nickname, gender, birthDate, password))
        }
        else
            if (repository.registrationType() == 2)
            {
                val userCityId = preferences.getInt("selectedCity", 0)
                repository.registerByCountry(countryResId, userCityId)
            }
        viewModel.phoneError.value = false
        viewModel.phoneReady.value = true
        val phone = normalizedPhoneNumber(viewModel.phoneInput.value)
        val codeMethods = repository.loadCodeMethods()
        val methodsToChoose = codeMethods.methodsToChoose
        if (methodsToChoose != null)
        {
            viewModel.codeMethods = codeMethods
            // The number shown to the user is the repository's phone prefix followed by the
            // normalized input.
            viewModel.methodsState.value = RegistrationMethodsState(repository.phonePrefix() + phone, methodsToChoose)
            // Returning here leaves codeRequested false and skips requestCode.
            return
        }
        repository.requestCode(phone, codeMethods)
        viewModel.codeRequested.value = true
    }
    finally
    {
        viewModel.isRegistering.value = false
    }
}
