/*
 * Stores one String in the view model's preferences under the given key; apply() saves
 * asynchronously without blocking.
 */
package ru.dalmenix.search2.activities.registration2

class StringPrefSaver(
    private val viewModel: RegistrationViewModel,
    private val label: String,
) : suspend (String) -> Unit {
    override suspend fun invoke(value: String) {
        viewModel.prefs.edit().putString(label, value).apply()
    }
}
