/*
 * Renders the phone-number step: a phone field with its error line, a hint and, at the bottom, the
 * dialing code and country name with an optional change-location button. All values and callbacks
 * come from the caller; the composable only keeps a focus requester and a phone-number utility and
 * derives the dialing code from the region code.
 */
package ru.dalmenix.search2.activities.registration2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.i18n.phonenumbers.PhoneNumberUtil
import app.compose.effects.PhoneNumberField
import kotlinx.coroutines.delay
import app.registration.compose.ChangeLocationButton
import app.registration.compose.PhoneErrorText
import registration.textfield.SubTitleText
import ru.dalmenix.search.R

@Composable
fun RegistrationTelStep(
    code: String,
    countryName: String?,
    tel: String,
    phoneError: RegistrationViewModel.TelError?,
    telErrorVisible: Boolean,
    countryChangeVisible: Boolean,
    onTelChange: (String) -> Unit,
    onCountryChange: () -> Unit,
    onDone: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }

    // Focus the phone input after a short delay when it is still empty
    LaunchedEffect(Unit) {
        // Keyed on Unit, the effect runs once on entering composition, so tel is read as it was
        // then and later edits do not retrigger focus.
        if (tel.isEmpty()) {
            delay(1000L)
            focusRequester.requestFocus()
        }
    }

    val phoneNumberUtil = remember { PhoneNumberUtil.getInstance() }
    // Recomputed only when code changes; libphonenumber returns 0 for an unrecognised region,
    // which would show as "+0".
    val countryCode = remember(code) { phoneNumberUtil.getCountryCodeForRegion(code) }

    Column {
        SubTitleText(stringResource(R.string.activity_authorization_2_email_placeholder))

        Spacer(modifier = Modifier.height(30.dp))

        // The field shows its error state under the same condition as the error text below, so
        // both appear together.
        PhoneNumberField(
            Modifier.fillMaxWidth().focusRequester(focusRequester),
            code,
            telErrorVisible && phoneError != null,
            tel,
            onTelChange,
            onDone
        )

        AnimatedVisibility(visible = telErrorVisible && phoneError != null) {
            PhoneErrorText(phoneError)
        }

        Spacer(modifier = Modifier.height(24.dp))

        Text(
            text = stringResource(R.string.fragment_registration_2_phone_free_hint),
            lineHeight = 18.sp
        )

        // Takes the remaining height of the column, pushing the country row to the bottom.
        Spacer(modifier = Modifier.weight(1f))

        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally)
        ) {
            // E.g. countryCode 44 with name "UK" shows "+44 • UK"; with no name only "+44".
            Text(text = if (countryName != null) "+$countryCode \u2022 $countryName" else "+$countryCode")

            AnimatedVisibility(visible = countryChangeVisible) {
                ChangeLocationButton(onCountryChange)
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
    }
}
