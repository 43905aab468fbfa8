/*
 * Stores one Boolean in the view model's preferences under the given key; apply() saves
 * asynchronously without blocking the caller.
 */
package ru.dalmenix.search2.activities.registration2

class BooleanPrefSaver(
    private val viewModel: RegistrationViewModel,
    private val label: String,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(value: Boolean) {
        viewModel.prefs.edit().putBoolean(label, value).apply()
    }
}
