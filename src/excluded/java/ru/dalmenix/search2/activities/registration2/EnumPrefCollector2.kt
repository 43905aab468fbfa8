/*
 * Saves the name of each enum value handed to the lambda below into viewModel.prefs under key.
 */
package ru.dalmenix.search2.activities.registration2

import q4.O_2
import app.state.B_2
import app.state.j

internal suspend fun O_2.EnumPrefCollector2(
    flow: B_2<Enum<*>?>,
    viewModel: RegistrationViewModel,
    key: String,
) {
    // A null value is written as a null string instead of a name.
    flow.j { value ->
        viewModel.prefs.edit()
            .putString(key, value?.name)
            .apply()
    }
}
