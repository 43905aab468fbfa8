/*
 * Renders a city search field with a scrollable suggestion list, a no-results message, and a
 * wrapping row of removable chips for the cities already chosen. The caller owns the query,
 * suggestions and selected list. CityInputField copies the query into a local TextFieldState and
 * reports every edit back through a snapshotFlow, so text travels from the caller to the field
 * state, then to onQueryChange, then back to the caller. Focus comes from the field's interaction
 * source and is reported through onFieldFocus. CityPicker decides when suggestions may appear and
 * passes that decision in as isEnabled.
 */
package app.cityinput

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import ru.dalmenix.search.R

/**
 * Minimum width of the text field; it can still grow to fill the available width.
 */
private val CityFieldWidth = 212.dp
/**
 * Minimum height of each suggestion row.
 */
private val CityFieldHeight = 48.dp

/**
 * isEnabled here controls whether the suggestion list is drawn. isFocused is supplied by the
 * caller, while hasFocus below is the field's real focus, and only hasFocus is reported back.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun CityInputField(
    label: String,
    placeholder: String,
    query: String,
    suggestions: List<String>,
    isBusy: Boolean,
    isEnabled: Boolean,
    isFocused: Boolean,
    maxCount: Int,
    errorText: String?,
    onQueryChange: (String) -> Unit,
    onSuggestionClick: (String) -> Unit,
    onFieldFocus: ((Boolean) -> Unit)?,
    inputTransformation: InputTransformation?,
) {
    // The query is only shown while the field is focused
    val fieldText = if (isFocused) query else ""
    // The empty-state message needs all five conditions. For example, a focused, idle field with
    // query " a " trims to one character, so no message is shown even if suggestions are empty.
    val showEmptyState =
        errorText != null &&
            isFocused &&
            !isBusy &&
            query.trim().length >= 2 &&
            suggestions.isEmpty()

    // fieldText only seeds the state on first composition; later changes arrive through the effect
    // below.
    val textFieldState = rememberTextFieldState(fieldText)
    val currentOnQueryChange by rememberUpdatedState(onQueryChange)
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val interactionSource = remember { MutableInteractionSource() }
    val hasFocus by interactionSource.collectIsFocusedAsState()
    val scrollState = rememberScrollState()

    // This re-runs whenever fieldText changes. The comparison avoids resetting the cursor when the
    // text already matches. When focus is lost, fieldText becomes empty, so the field is cleared,
    // and that change is also reported back through the collector below.
    LaunchedEffect(fieldText) {
        if (textFieldState.text.toString() != fieldText) {
            textFieldState.setTextAndPlaceCursorAtEnd(fieldText)
        }
    }

    // This runs on first composition with the initial focus value and again on every focus change.
    LaunchedEffect(hasFocus) {
        onFieldFocus?.invoke(hasFocus)
    }

    // Keyed on the state object, so a single collector lives as long as the field state.
    // rememberUpdatedState lets it call the newest callback without restarting. snapshotFlow emits
    // the starting text and then only changed values, so typing "ab" produces "", "a", "ab".
    LaunchedEffect(textFieldState) {
        snapshotFlow { textFieldState.text.toString() }
            .collect { currentOnQueryChange(it) }
    }

    // BoxWithConstraints provides the maxHeight that caps the suggestion column below.
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester)) {
            Text(
                text = label,
                style = AppTheme.typography.caption,
            )
            BasicTextField(
                state = textFieldState,
                modifier = Modifier
                    .widthIn(min = CityFieldWidth)
                    .fillMaxWidth(),
                inputTransformation = inputTransformation,
                lineLimits = TextFieldLineLimits.SingleLine,
                interactionSource = interactionSource,
                decorator = TextFieldDecorator { innerTextField ->
                    Box {
                        // The placeholder appears only while the field is focused and empty; an
                        // unfocused field shows just the label.
                        if (isFocused && textFieldState.text.isEmpty()) {
                            Text(text = placeholder)
                        }
                        innerTextField()
                    }
                },
            )
            if (isEnabled) {
                Column(
                    modifier = Modifier
                        .heightIn(max = this@BoxWithConstraints.maxHeight)
                        .verticalScroll(scrollState)
                ) {
                    suggestions.forEach { city ->
                        ActionButton(
                            text = city,
                            onClick = { onSuggestionClick(city) },
                        )
                    }
                }
            }
            // errorText is checked again so it smart-casts to non-null; showEmptyState already
            // implies it.
            if (showEmptyState && errorText != null) {
                Text(
                    text = errorText,
                    style = AppTheme.typography.body,
                )
            }
        }
    }
}

/**
 * Public entry point. It shows suggestions only when they are useful and lists each selected city
 * as a chip whose remove action passes that city's string. maxCount defaults to 2 and is passed
 * through unchanged.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CityPicker(
    modifier: Modifier = Modifier,
    cityLabel: String,
    cityPlaceholder: String,
    cityQuery: String,
    selectedCities: List<String>,
    citySuggestions: List<String>,
    isBusy: Boolean,
    isEnabled: Boolean,
    isFocused: Boolean,
    maxCount: Int = 2,
    errorText: String?,
    onCityQueryChange: (String) -> Unit,
    onCitySuggestionClick: (String) -> Unit,
    onCityRemoveClick: (String) -> Unit,
    onFieldFocus: ((Boolean) -> Unit)?,
    inputTransformation: InputTransformation? = null,
) {
    // Recomputed only when one of the four keys changes. For example, a focused, enabled field
    // with query "mo" and at least one suggestion yields true, while query "m" yields false.
    val showSuggestions = remember(citySuggestions, cityQuery, isFocused, isEnabled) {
        isFocused && isEnabled && cityQuery.trim().length >= 2 && citySuggestions.isNotEmpty()
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        CityInputField(
            label = cityLabel,
            placeholder = cityPlaceholder,
            query = cityQuery,
            suggestions = citySuggestions,
            isBusy = isBusy,
            isEnabled = showSuggestions,
            isFocused = isFocused,
            maxCount = maxCount,
            errorText = errorText,
            onQueryChange = onCityQueryChange,
            onSuggestionClick = onCitySuggestionClick,
            onFieldFocus = onFieldFocus,
            inputTransformation = inputTransformation,
        )

        // Chips follow the order of selectedCities, and duplicate entries produce duplicate chips
        // with the same remove value.
        if (selectedCities.isNotEmpty()) {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                selectedCities.forEach { city ->
                    CloseButton(
                        contentDescription = city,
                        onClick = { onCityRemoveClick(city) },
                    )
                }
            }
        }
    }
}

/**
 * A rounded chip showing text with a close icon. Only the icon is clickable, and it shows no press
 * indication because indication is null.
 */
@Composable
private fun CloseButton(
    contentDescription: String,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(AppTheme.colors.chipBackground)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = contentDescription,
            modifier = Modifier.weight(1f, fill = false),
            color = AppTheme.colors.chipContent,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.caption,
        )
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick,
                ),
            tint = AppTheme.colors.chipContent,
        )
    }
}

/**
 * A full-width row at least CityFieldHeight tall, clickable across its whole area, showing up to
 * two lines of text before an ellipsis.
 */
@Composable
private fun ActionButton(
    text: String,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = CityFieldHeight)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Text(
            text = text,
            color = AppTheme.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = AppTheme.typography.body,
        )
    }
}
