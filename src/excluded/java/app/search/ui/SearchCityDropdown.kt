/*
 * Builds a city picker from a text field inside an exposed dropdown box, with a popup menu below
 * it listing the given cities. The caller controls whether the menu is open through expanded and
 * onExpandedChange, and this composable keeps no state of its own. The field shows an error when
 * notFound is set. Tapping a menu row reports that city through onCitySelected.
 */
package app.search.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.PopupProperties
import components.AppTextField
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.IdNameData
import scrollbar.verticalScrollbar
import theme.LocalAppColors
import theme.LocalAppTypography

/**
 * The menu and its inner column both take menuWidth, so the popup and its rows share one width.
 * Any use of scrollState by the caller, such as resetting it, affects the scrollbar and the scroll
 * offset together.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CitySelectionDropdown(
    menuWidth: Dp,
    expanded: Boolean,
    selectedCity: String,
    notFound: Boolean,
    textFieldState: c1.i_2,
    enabled: Boolean,
    hint: String,
    keyboardOptions: g0.i_2,
    inputTransformation: c1.b_2,
    scrollable: Boolean,
    scrollState: ScrollState,
    cities: List<IdNameData>,
    onCitySelected: (IdNameData) -> Unit,
    onExpandedChange: (Boolean) -> Unit,
) {
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = onExpandedChange,
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Input is capped at 64 characters. The not-found message is read from resources only
            // when notFound is true, and otherwise null leaves the field with no error text.
            AppTextField(
                state = textFieldState,
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
                // Until a city is chosen the label shows the hint.
                label = if (selectedCity.isEmpty()) hint else selectedCity,
                placeholder = hint,
                errorText = if (notFound) stringResource(R.string.search_city_not_found) else null,
                isError = notFound,
                keyboardOptions = keyboardOptions,
                maxLength = 64,
                textStyle = LocalAppTypography.current.body,
                labelStyle = LocalAppTypography.current.caption,
                placeholderStyle = LocalAppTypography.current.body,
                inputTransformation = inputTransformation,
            )
        }
        // With focusable set to false, keyboard focus stays in the text field while the list is
        // open, so the user can keep typing. onDismissRequest does nothing, so a tap outside does
        // not close the menu, and only a change to expanded from the caller hides it.
        DropdownMenu(
            expanded = expanded,
            properties = PopupProperties(focusable = false),
            modifier = Modifier
                .width(menuWidth)
                .background(LocalAppColors.current.menuBackground),
            onDismissRequest = {},
        ) {
            Column(
                modifier = if (scrollable) {
                    // Long lists are capped in height and scroll with a visible scrollbar.
                    Modifier
                        .width(menuWidth)
                        .heightIn(max = CityDropdownMaxHeight)
                        .verticalScrollbar(scrollState)
                        .verticalScroll(scrollState)
                } else {
                    // Without scrolling, the column has no height cap and grows to fit every city
                    // row.
                    Modifier.width(menuWidth)
                }
            ) {
                // Rows follow list order. An empty cities list still opens the menu when expanded
                // is true, but it shows no rows.
                cities.forEach { city ->
                    CityDropdownItem(
                        text = city.name,
                        onClick = { onCitySelected(city) }
                    )
                }
            }
        }
    }
}
