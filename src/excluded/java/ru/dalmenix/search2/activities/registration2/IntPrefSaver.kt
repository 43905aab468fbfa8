/*
 * Stores one Int in the view model's preferences under the given key, saved asynchronously by
 * apply().
 */
package ru.dalmenix.search2.activities.registration2

class IntPrefSaver(
    private val viewModel: RegistrationViewModel,
    private val label: String,
) : suspend (Int) -> Unit {
    override suspend fun invoke(value: Int) {
        viewModel.prefs.edit().putInt(label, value).apply()
    }
}
