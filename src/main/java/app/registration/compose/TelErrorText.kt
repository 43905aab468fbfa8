package app.registration.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import registration.textfield.ErrorText
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.registration2.RegistrationViewModel.TelError

/**
 * The phone step's error message. A null error still composes the message, with empty text, so
 * the exit animation has something to show.
 */
@Composable
fun PhoneErrorText(error: TelError?) {
    val text = when (error) {
        null -> ""
        TelError.Empty -> stringResource(R.string.fragment_registration_2_phone_error_empty)
        TelError.Exists -> stringResource(R.string.fragment_registration_2_phone_error_used)
        TelError.Invalid -> stringResource(R.string.fragment_registration_2_phone_error_invalid)
    }
    ErrorText(modifier = Modifier.padding(start = 12.dp), text = text)
}
