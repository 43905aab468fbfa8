/*
 * Sends a gender update and, only if it succeeds, stores the returned gender in the view model and
 * saves a changeGenderEnabled flag.
 */
package app.registration.compose

import ru.dalmenix.search2.activities.registration2.RegistrationViewModel
import ru.dalmenix.search2.data.enums.Gender

suspend fun changeGender(viewModel: RegistrationViewModel, gender: String) {
    runCatching { viewModel.genderRepository.updateGender(gender) }.getOrNull()?.also { genderUpdated ->
        viewModel.setGender(genderUpdated)
        // changeGenderEnabled is true only while the gender returned by the server is
        // Gender.Unknown.
        viewModel.prefs
            .edit()
            .putBoolean("changeGenderEnabled", genderUpdated == Gender.Unknown)
            .apply()
    }
}
