package app.compose.effects

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.google.i18n.phonenumbers.PhoneNumberUtil
import registration.textfield.RegistrationTextField

/**
 * A phone number field for the country with the ISO code given: the calling code stands before
 * the number as "+7", and only digits can be typed. isError highlights the field.
 */
@Composable
fun PhoneNumberField(
    modifier: Modifier,
    countryCode: String,
    isError: Boolean,
    value: String,
    onValueChange: (String) -> Unit,
    onDone: () -> Unit,
) {
    val callingCode = remember(countryCode) { PhoneNumberUtil.getInstance().getCountryCodeForRegion(countryCode) }
    RegistrationTextField(
        modifier = modifier,
        value = value,
        onValueChange = onValueChange,
        isActive = isError,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
        prefix = "+$callingCode",
        filter = { it.all(Char::isDigit) },
    )
}
