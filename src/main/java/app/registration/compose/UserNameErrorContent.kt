/*
 * Shows the user-name error message inside an animated visibility block. Each NameError state maps
 * to a localized string, which goes to ErrorText with a 12 dp start inset.
 */
package app.registration.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import registration.textfield.ErrorText
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.registration2.RegistrationViewModel.NameError

@Composable
fun AnimatedVisibilityScope.UserNameErrorContent(
    state: NameError?
) {
    // Only the error text gets the 12 dp start padding, which indents it from the surrounding
    // layout.
    val modifier = Modifier.padding(start = 12.dp)
    // This when covers every NameError constant plus null. Adding a constant stops
    // compilation until it is mapped here.
    val userNameText = when(state) {
        NameError.Empty -> stringResource(R.string.fragment_registration_2_name)
        NameError.Short -> stringResource(R.string.fragment_registration_2_name_short)
        NameError.Long -> stringResource(R.string.fragment_registration_2_name_long)
        NameError.Numbers -> stringResource(R.string.onlyNumbersUserNameError)
        NameError.SpecialCharacters -> stringResource(R.string.specialCharacterUserNameError)
        NameError.TwoWords -> stringResource(R.string.forbiddenUserNameManyWords)
        NameError.LatinAndCyr -> stringResource(R.string.forbiddenLanguageUserNameError)
        NameError.Forbidden -> stringResource(R.string.forbiddenUserNameError)
        // A null state gives an empty string, so ErrorText is still composed even when there is no
        // error, just with no text.
        null -> ""
    }
    // The receiver scope is not used here. The message changes only through the state argument, so
    // callers must pass the current NameError on each recomposition.
    ErrorText(modifier = modifier, text = userNameText)
}
