/*
 * Routes one callback object to one of three behaviours chosen by kind, casting captured and arg
 * to the types that branch expects, so a mismatched kind and captured object fails with a
 * ClassCastException. Kind 0 forwards a text value to a captured callback, kind 1 computes an
 * animation offset from a step transition, and every other kind rebuilds a restore-password state
 * after resolving its country.
 */
package app.cityinput

import androidx.compose.animation.AnimatedContentTransitionScope
import app.restorepassword.lambdas.RestorePasswordUiState
import ru.dalmenix.search2.activities.registration2.RegistrationState.StepState
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordScreen
import ru.dalmenix.search2.data.enums.Country

class LambdaDispatcher(
    private val kind: Int,
    private val captured: Any

) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val onValueChange = captured as (String) -> Unit
            val value = arg as String
            // Values longer than 150 characters are ignored
            if (value.length <= 150) {
                onValueChange(value)
            }
            Unit
        }
        1 -> {
            val scope = captured as AnimatedContentTransitionScope<StepState>
            val index = arg as Int
            (if (scope.initialState.ordinal <= scope.targetState.ordinal) -index else index) / 4
        }
        else -> {
            val screen = captured as RestorePasswordScreen
            val state = arg as RestorePasswordUiState
            val normalizedCountry: Country = state.country
            val normalizedCountries: List<Country> = state.countries
            val originalCountry: Country = state.selectedCountry
            val normalizedRegion = screen.resolveCountry(
                normalizedCountries,
                normalizedCountry,
                originalCountry
            )
            // The copy clears every error flag and error text, whether or not the country changed.
            state.copy(
                selectedCountry = normalizedRegion,
                showCountryError = false,
                showRegionError = false,
                regionId = if (normalizedRegion != originalCountry) "" else state.regionId,
                countryErrorText = null,
                regionErrorText = null,
                errorText = null,
            )
        }
    }
}
