/*
 * Maps a PasswordError to its string resource and shows it through ErrorMessageComposable with
 * 12dp start padding inside an AnimatedVisibilityScope. Each of the six error values has its own
 * message.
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
import ru.dalmenix.search2.activities.registration2.RegistrationStep.PasswordError

@Composable
private fun AnimatedVisibilityScope.PasswordErrorText(
    error: PasswordError?,
) {
    ErrorMessageComposable(
        modifier = Modifier.padding(start = 12.dp),
        text = when (error) {
            PasswordError.EMPTY -> stringResource(id = R.string.fragment_registration_2_password_error_empty)
            PasswordError.SHORT -> stringResource(id = R.string.fragment_registration_2_password_short)
            PasswordError.LONG -> stringResource(id = R.string.fragment_registration_2_password_long)
            PasswordError.NO_LATIN -> stringResource(id = R.string.fragment_registration_2_password_no_latin)
            PasswordError.WEAK -> stringResource(id = R.string.fragment_registration_2_password_weak)
            PasswordError.NOT_EQUAL -> stringResource(id = R.string.settings_user_password_passwords_are_not_equal_eeror)
            // A null error still emits the composable, just with empty text, so its space and
            // animation scope are kept.
            null -> ""
        }
    )
}
