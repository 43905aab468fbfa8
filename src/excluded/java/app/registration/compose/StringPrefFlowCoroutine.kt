/*
 * Copies a string StateFlow into SharedPreferences under key, saving the current value and every
 * later one, and suspends until the collecting coroutine is cancelled.
 */
package app.registration.compose

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import ru.dalmenix.search2.activities.registration2.RegistrationViewModel

suspend fun stringPrefFlow(flow: MutableStateFlow<String>, viewModel: RegistrationViewModel, key: String) = flow.collectLatest {
    viewModel.prefs.edit().putString(key, it).apply()
}
