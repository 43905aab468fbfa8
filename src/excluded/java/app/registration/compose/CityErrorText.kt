/*
 * Shows the city validation message through ErrorMessageComposable, with 12dp start padding,
 * inside an AnimatedVisibilityScope.
 */
package app.registration.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.util.ErrorMessageComposable
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.registration2.RegistrationStep.CityError

@Composable
private fun AnimatedVisibilityScope.CityErrorText(
    error: CityError?,
) {
    ErrorMessageComposable(
        modifier = Modifier.padding(start = 12.dp),
        text = when (error) {
            CityError.INVALID -> stringResource(id = R.string.fragment_registration_2_location_city_error_invalid)
            // A null error still emits the composable, just with empty text.
            null -> ""
        }
    )
}
