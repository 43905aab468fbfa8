/*
 * Shows the date-of-birth error text for one error type, indented 12dp from the start. The
 * age-limit messages are formatted with AgeGroup.min or AgeGroup.max.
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
import ru.dalmenix.search2.activities.registration2.RegistrationViewModel
import ru.dalmenix.search2.data.enums.AgeGroup

/**
 * errorType is fixed when the object is built, so showing a different error needs a new instance.
 */
class DateErrorContent(private val errorType: RegistrationViewModel.DateErrorType?) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        ErrorMessageComposable(
            Modifier.padding(start = 12.dp),
            when (errorType) {
                // A null error type still calls ErrorMessageComposable, but with an empty message.
                null -> ""
                RegistrationViewModel.DateErrorType.Empty -> stringResource(R.string.fragment_registration_2_date_empty)
                RegistrationViewModel.DateErrorType.Young -> stringResource(R.string.fragment_registration_2_date_error_young, AgeGroup.min)
                RegistrationViewModel.DateErrorType.Old -> stringResource(R.string.fragment_registration_2_date_error_old, AgeGroup.max)
            },
        )
    }
}
