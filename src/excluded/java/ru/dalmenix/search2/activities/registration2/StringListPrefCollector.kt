/*
 * Saves each string list handed to the lambda below into viewModel.prefs as one string under key.
 */
package ru.dalmenix.search2.activities.registration2

import q4.O_2
import app.state.B_2
import app.state.j

internal suspend fun O_2.StringListPrefCollector(
    flow: B_2<List<String>>,
    viewModel: RegistrationViewModel,
    key: String,
) {
    flow.j { value ->
        viewModel.prefs.edit()
            .putString(key, value.joinToString("\u0001"))
            .apply()
    }
}
