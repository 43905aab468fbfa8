package app.registration.compose

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import ru.dalmenix.search2.activities.registration2.RegistrationViewModel

// Stores every value emitted by the flow in the preferences under the given key
fun booleanPrefFlow(
    label: Flow<Boolean>,
    dataStore: RegistrationViewModel,
    viewModel: String
): suspend CoroutineScope.() -> Unit = {
    label.collectLatest { value ->
        dataStore.prefs.edit()
            .putBoolean(viewModel, value)
            .apply()
    }
}
