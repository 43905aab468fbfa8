/*
 * Builds the location step of registration: a country dropdown, a city text field with an animated
 * suggestion list, an error line, and a consent checkbox whose text holds links. All values and
 * errors come in as parameters and every change goes out through callbacks, so the caller owns the
 * data. The only local state is the focus requester and whether the city field has focus. Typing
 * calls onCityChange, and the cityList passed back in appears over the form only while the field
 * is focused. consentBlock sits at the bottom of locationForm and is left out while isLoading is
 * true.
 */
package ru.dalmenix.search2.activities.registration2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import controls.appCheckbox
import dropdown.dropdownSelector
import registration.registrationStepTitle
import registration.registrationTextField
import richtext.annotatedText
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.Country
import theme.LocalAppColors

@Composable
fun consentBlock(
    checked: Boolean,
    onConsentChanged: (Boolean) -> Unit,
    onAgreementClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same AnnotatedString is both drawn and searched in onClick, so tap offsets match the
    // annotations it holds.
    val text = annotatedText(stringResource(R.string.fragment_registration_2_consent_checkbox))
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        appCheckbox(
            checked,
            Modifier.width(24.dp).height(24.dp),
            onCheckedChange = onConsentChanged,
        )
        // getStringAnnotations(offset, offset) returns the annotations covering the tapped
        // character, and only the first one is checked; its item string picks the callback, so a
        // tap inside a span marked "agreement" calls onAgreementClick and leaves the checkbox
        // unchanged.
        ClickableText(
            text = text,
            modifier = Modifier.weight(1f).padding(start = 16.dp),
            style = LocalTextStyle.current.copy(
                color = LocalAppColors.current.textColor,
                fontSize = 14.sp,
                lineHeight = 16.sp,
            ),
            onClick = { offset ->
                // Links inside the text open the documents, any other tap toggles the checkbox
                val annotation = text.getStringAnnotations(offset, offset).firstOrNull()
                when (annotation?.item) {
                    "agreement" -> onAgreementClick()
                    "privacy" -> onPrivacyClick()
                    else -> onConsentChanged(!checked)
                }
            },
        )
    }
}

@Composable
fun locationForm(
    countries: List<Country>,
    cityList: List<String>,
    country: Country,
    city: String,
    cityError: RegistrationState.CityError?,
    isLoading: Boolean,
    consentChecked: Boolean,
    onCountryChange: (Country) -> Unit,
    onCityChange: (String) -> Unit,
    onCitySelect: (String) -> Unit,
    onConsentChange: (Boolean) -> Unit,
    openPrivacyPolicy: () -> Unit,
    openAgreement: () -> Unit,
    onDone: () -> Unit,
) {
    // Remembered so the same requester stays attached to the city field across recompositions.
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so this runs once when the form enters composition; a prefilled city skips
    // auto focus, and a city typed later never moves focus.
    LaunchedEffect(Unit) {
        if (city.isEmpty()) focusRequester.requestFocus()
    }
    // Tracks city field focus; together with a non-empty cityList it decides whether the
    // suggestion list is shown.
    var cityFocused by remember { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxWidth(), propagateMinConstraints = true) {
        Column(modifier = Modifier.fillMaxWidth()) {
            registrationStepTitle(
                title = stringResource(R.string.fragment_registration_2_location_title),
            )
            Spacer(modifier = Modifier.height(30.dp))

            // Country.Unknown is passed as null so the dropdown shows its hint instead of a
            // selected value.
            dropdownSelector(
                items = countries,
                value = if (country == Country.Unknown) null else country,
                onSelected = onCountryChange,
                hint = stringResource(R.string.fragment_registration_2_location_country_hint),
                label = stringResource(R.string.fragment_registration_2_location_country_label),
                { it.name },
                null,
                false,
            )

            Spacer(modifier = Modifier.height(24.dp))

            registrationTextField(
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .onFocusChanged { cityFocused = it.isFocused },
                value = city,
                onValueChange = onCityChange,
                hint = stringResource(R.string.fragment_registration_2_location_city_hint),
                label = stringResource(R.string.fragment_registration_2_location_city_label),
                error = cityError != null,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { onDone() }),
            )

            // Visible for any non-null cityError, but only NotFound draws text; other errors only
            // set the field's error flag.
            androidx.compose.animation.AnimatedVisibility(
                visible = cityError != null,
                content = {
                    when (cityError) {
                        RegistrationState.CityError.NotFound ->
                            Text(stringResource(R.string.fragment_registration_2_location_city_hint))
                        else -> {}
                    }
                }
            )

            // While loading, the consent block and both spacers above it are left out.
            if (!isLoading) {
                Spacer(modifier = Modifier.height(16.dp))
                // The weight takes the Column's leftover height and pushes the consent block to
                // the bottom; the 16.dp spacer above keeps a minimum gap when no height is left
                // over.
                Spacer(modifier = Modifier.weight(1f))
                consentBlock(
                    checked = consentChecked,
                    onConsentChanged = onConsentChange,
                    onAgreementClick = openAgreement,
                    onPrivacyClick = openPrivacyPolicy,
                )
            }
        }

        // Suggestions for the typed city, shown while the city field has focus
        Box(modifier = Modifier.height(140.dp), contentAlignment = Alignment.BottomCenter) {
            // Declared after the Column in the same Box, so the 140.dp list is drawn on top of the
            // form; slideInVertically { it } starts it offset by its own full height, so it rises
            // from below.
            AnimatedVisibility(
                visible = cityList.isNotEmpty() && cityFocused,
                enter = slideInVertically { it } + fadeIn(),
                exit = slideOutVertically { it } + fadeOut(),
                content = {
                    LazyColumn(modifier = Modifier.fillMaxWidth()) {
                        // Tapping a suggestion passes its text to onCitySelect; the list itself
                        // changes neither the city nor the focus.
                        items(cityList) { item ->
                            Text(
                                text = item,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { onCitySelect(item) }
                                    .padding(12.dp),
                            )
                        }
                    }
                }
            )
        }
    }
}
