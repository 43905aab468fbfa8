package app.registration.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.util.ErrorMessage
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.registration2.UserNameValidator.ValidationError

/**
 * Meant to run inside AnimatedVisibility content, as the receiver requires. A null state means no
 * error and renders empty text.
 */
@Composable
fun AnimatedVisibilityScope.UserNameErrorContent(
    state: ValidationError?
) {
    val modifier = Modifier.padding(start = 12.dp)
    // This when covers every ValidationError constant plus null. Adding a constant stops
    // compilation until it is mapped here.
    val userNameText = when(state) {
        ValidationError.LESS_MIN_LENGTH -> stringResource(R.string.fragment_registration_2_name)
        ValidationError.REQUIRED_LESS_MIN_LENGTH -> stringResource(R.string.fragment_registration_2_name_short)
        ValidationError.GREATER_MAX_LENGTH -> stringResource(R.string.fragment_registration_2_name_long)
        ValidationError.ONLY_DIGITS -> stringResource(R.string.onlyNumbersUserNameError)
        ValidationError.SINGLE_CHARS_AROUND_SPACE -> stringResource(R.string.specialCharacterUserNameError)
        ValidationError.LESS_MIN_WORDS -> stringResource(R.string.forbiddenUserNameManyWords)
        ValidationError.FOREIGN_ALPHABET -> stringResource(R.string.forbiddenLanguageUserNameError)
        ValidationError.INVALID_CHARS -> stringResource(R.string.forbiddenUserNameError)
        null -> ""
    }
    // Called even for null, so the message slot is always composed, just with empty text.
    ErrorMessage(modifier = modifier, text = userNameText)
}
