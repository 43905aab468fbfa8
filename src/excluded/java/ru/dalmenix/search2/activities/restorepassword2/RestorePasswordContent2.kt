/*
 * Builds the phone variant of the password restore page: a country selector, a phone field tied to
 * that country's ISO code, a birth year field with its error lines, and a country picker dialog
 * laid over the page when the state asks for it. Every value shown is read from
 * RestorePasswordUiState, and every user action becomes a RestorePasswordEvent passed to onEvent.
 * The composables keep no state of their own beyond the focus and keyboard handles. Opening the
 * picker, choosing a country and auto-detecting all go out through onEvent and come back as new
 * showCountryPicker, country and isDetectingCountry values.
 */
package ru.dalmenix.search2.activities.restorepassword2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.restorepassword.lambdas.CountryPhoneCodeProvider
import inputs.CountryPickerDialog
import inputs.InputTextField
import inputs.PhoneNumberField
import restorepassword.RestorePasswordMode
import app.restorepassword.lambdas.RestorePasswordPhoneErrorContent
import app.restorepassword.lambdas.RestorePasswordStatusTextContent
import app.restorepassword.lambdas.RestorePasswordUiState
import app.restorepassword.lambdas.RestorePasswordYearErrorComposables
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.widgets.CountryResources

/**
 * Lays out the form fields in a column aligned to the top and start. The year hint is resolved
 * once and used as both label and placeholder.
 */
@Composable
private fun RestorePasswordFields(
    uiState: RestorePasswordUiState,
    onEvent: (RestorePasswordEvent) -> Unit,
) {
    val phoneHint = stringResource(R.string.restore_password_phone_number_hint)
    val yearHint = stringResource(R.string.restore_password_birth_year_hint)
    val countryLabel = stringResource(R.string.fragment_registration_2_location_country_label)

    // The focus manager and keyboard controller are captured so that the country row can dismiss
    // the keyboard before the picker opens. The keyboard controller can be null, which is why it
    // is called with a safe call below.
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Falls back to Russia when the selected country has no name resource
        val countryName = (CountryResources.names[uiState.country] ?: CountryResources.names[Country.Russia])
            ?.let { stringResource(id = it) }
            .orEmpty()
        // Tapping the country row hides the keyboard and clears focus before it sends
        // Clearable.Country, so no text field keeps focus while the picker is open.
        CountryPhoneCodeProvider(
            label = countryLabel,
            value = countryName,
            onClick = {
                keyboard?.hide()
                focusManager.clearFocus()
                onEvent(RestorePasswordEvent.Clearable.Country)
            },
            modifier = Modifier.fillMaxWidth(),
            0,
        )
        Spacer(modifier = Modifier.height(16.dp))

        // Uses the same fallback as the country name, with a literal RU at the end, so the phone
        // field always gets a non-null code. For example, a country missing from isoCodes passes
        // Russia's code, or RU if Russia's code is missing too.
        val isoCode = CountryResources.isoCodes[uiState.country]
            ?: CountryResources.isoCodes[Country.Russia]
            ?: "RU"
        // Pressing Done on the keyboard submits the form. A country code change reported by the
        // field is sent as PhoneCountryChanged instead of being applied here.
        PhoneNumberField(
            modifier = Modifier
                .fillMaxWidth()
                .semantics { contentType = ContentType.PhoneNumber },
            countryCode = isoCode,
            isError = uiState.phoneError != null,
            value = uiState.phone,
            keyboardActions = KeyboardActions(onDone = { onEvent(RestorePasswordEvent.Submit) }),
            onValueChange = { onEvent(RestorePasswordEvent.PhoneChanged(it)) },
            placeholder = "",
            label = phoneHint,
            enabled = true,
            singleLine = true,
            onCountryCodeChange = { onEvent(RestorePasswordEvent.PhoneCountryChanged(it)) },
        )
        // Each error line appears only while its error in the state is non-null, and it animates
        // in and out.
        AnimatedVisibility(visible = uiState.phoneError != null) {
            RestorePasswordPhoneErrorContent(uiState = uiState)
        }
        Spacer(modifier = Modifier.height(16.dp))

        // The birth year field uses a numeric keyboard with a Done action, which submits the form
        // the same way the phone field does. The clear icon is turned off.
        InputTextField(
            modifier = Modifier
                .fillMaxWidth()
                .semantics { contentType = ContentType.BirthDateYear },
            value = uiState.birthYear,
            isError = uiState.yearError != null,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { onEvent(RestorePasswordEvent.Submit) }),
            onValueChange = { onEvent(RestorePasswordEvent.BirthYearChanged(it)) },
            label = yearHint,
            placeholder = yearHint,
            showClearIcon = false,
        )
        AnimatedVisibility(visible = uiState.yearError != null) {
            RestorePasswordYearErrorComposables()
        }
        // The form-level status text depends on formError, which is separate from the two field
        // errors.
        AnimatedVisibility(visible = uiState.formError != null) {
            RestorePasswordStatusTextContent(uiState = uiState)
        }
    }
}

/**
 * Entry point for the phone restore screen. It wraps the fields in RestorePasswordPage in Phone
 * mode and passes enabled and runningRequest through.
 */
@Composable
fun CountryPickerField(
    uiState: RestorePasswordUiState,
    enabled: Boolean,
    onEvent: (RestorePasswordEvent) -> Unit,
) {
    // The Box stacks the dialog above the page, so the form stays composed underneath while the
    // picker is shown.
    Box(modifier = Modifier.fillMaxSize()) {
        RestorePasswordPage(RestorePasswordMode.Phone, enabled, uiState.runningRequest, onEvent) {
            RestorePasswordFields(uiState = uiState, onEvent = onEvent)
        }
        if (uiState.showCountryPicker) {
            val countryLabel = stringResource(R.string.fragment_registration_2_location_country_label)
            val autoDetectLabel = stringResource(R.string.country_picker_auto_detect)
            // Auto-detect is disabled while a detection is running, and each country in the list
            // is keyed by its name.
            CountryPickerDialog(
                title = countryLabel,
                autoDetectLabel = autoDetectLabel,
                countries = uiState.countries,
                selectedCountry = uiState.country,
                autoDetectEnabled = !uiState.isDetectingCountry,
                itemKey = { it.name },
                onDismiss = { onEvent(RestorePasswordEvent.HideCountryPicker) },
                onCountrySelected = { onEvent(RestorePasswordEvent.CountrySelected(it)) },
                onAutoDetect = { onEvent(RestorePasswordEvent.DetectCountry) },
            )
        }
    }
}
