/*
 * Renders the registration step where the user picks a country from a read-only dropdown and types
 * a city, with an error line and a city suggestion list. The caller owns all data: country, city,
 * the lookup result and both lists come in as parameters, and every change goes back out through
 * onCountryChange, onCityChange and onDone. The screen keeps only local UI state: whether the
 * dropdown is open and whether the city field has focus. That focus flag, together with a
 * non-empty cityList, decides when the suggestion card shows.
 */
package ru.dalmenix.search2.activities.registration2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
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
import kotlin.Unit
import kotlinx.coroutines.delay
import registration.textfield.ErrorText
import registration.textfield.RegistrationTextField
import registration.textfield.SubTitleText
import resources.StringIds

/**
 * The field is read-only and ignores typing, so the shown value changes only when a menu pick
 * calls onSelected and the caller passes the new value back in; the open/closed state lives here
 * and resets if this composable leaves composition.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ComboBoxOutlined(
    items: List<String>,
    label: String,
    placeholder: String,
    value: String?,
    onSelected: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    var isExpanded by remember { mutableStateOf(false) }

    ExposedDropdownMenuBox(
        modifier = modifier.fillMaxWidth(),
        expanded = isExpanded,
        onExpandedChange = { isExpanded = !isExpanded }
    ) {
        RegistrationTextField(
            value = value.orEmpty(),
            onValueChange = { },
            label = label,
            placeholder = placeholder,
            readOnly = true,
        )

        ExposedDropdownMenu(
            modifier = Modifier.fillMaxWidth(),
            expanded = isExpanded,
            onDismissRequest = { isExpanded = false }
        ) {
            items.forEach { option: String ->
                DropdownMenuItem(
                    onClick = {
                        onSelected(option)
                        isExpanded = false
                    }
                ) {
                    Text(text = option)
                }
            }
        }
    }
}

@Composable
fun RegistrationCityStep(
    countryList: List<String>,
    cityList: List<String>,
    country: String,
    city: String,
    cityLookup: RegistrationViewModel.CityError?,
    onCountryChange: (String) -> Unit,
    onCityChange: (String) -> Unit,
    onDone: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }

    // Keyed on Unit, the effect runs once when the step enters composition and not when city later
    // changes; it focuses the city field after one second only if city was empty at that moment.
    LaunchedEffect(Unit) {
        if (city.isEmpty()) {
            delay(1000)
            focusRequester.requestFocus()
        }
    }

    // Set by the city field's onFocusChanged; the suggestion card below is shown only while this
    // is true.
    var isCityFocused by remember { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SubTitleText(stringResource(StringIds.registration_lbl_country))

            Spacer(Modifier.height(30.dp))

            val countryLabel = stringResource(StringIds.registration_txt_country_title)
            val countryPlaceholder = stringResource(StringIds.registration_hint_select_country)

            ComboBoxOutlined(
                items = countryList,
                label = countryLabel,
                placeholder = countryPlaceholder,
                value = country,
                onSelected = onCountryChange
            )

            Spacer(Modifier.height(24.dp))

            RegistrationTextField(
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .onFocusChanged { focusState -> isCityFocused = focusState.hasFocus },
                value = city,
                onValueChange = onCityChange,
                label = stringResource(StringIds.registration_lbl_city_subtitle),
                placeholder = stringResource(StringIds.registration_hint_city),
                isActive = cityLookup != null,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { onDone() }),
                readOnly = false,
            )

            AnimatedVisibility(cityLookup != null) {
                ErrorText(
                    modifier = Modifier.padding(start = 12.dp),
                    text = when (cityLookup) {
                        RegistrationViewModel.CityError.NotFound -> stringResource(StringIds.registration_city_error_not_found)
                        null -> ""
                    }
                )
            }
        }

        // Box stacks its children, so this 140dp region is drawn over the top of the column rather
        // than below it, with the card pinned to the region's bottom edge.
        Box(modifier = Modifier.height(140.dp), contentAlignment = Alignment.BottomCenter) {
            AnimatedVisibility(
                visible = cityList.isNotEmpty() && isCityFocused,
                enter = slideInVertically(initialOffsetY = { it / 4 }) + fadeIn(),
                exit = slideOutVertically(targetOffsetY = { it / 4 }) + fadeOut()
            ) {
                Card(modifier = Modifier.fillMaxWidth(), elevation = 8.dp) {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .animateContentSize()
                    ) {
                        items(
                            items = cityList,
                            key = { it }
                        ) { item ->
                            Text(
                                modifier = Modifier
                                    .animateItem()
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp, vertical = 8.dp)
                                    .clickable { onCityChange(item) },
                                text = item,
                            )
                        }
                    }
                }
            }
        }
    }
}
