/*
 * Renders the search-by-id page: a top bar, a labelled numeric input with an optional error
 * caption, and a full-width search button pinned at the bottom. SearchByIdScreen reads everything
 * from SearchByIdState and reports user actions only through its lambdas, so it keeps no state of
 * its own beyond focus. SearchField turns a gain of focus into onInputFocused and the keyboard
 * Search key into onSearchClick. Both search paths clear focus, which hides the keyboard, before
 * calling onSearchClick.
 */
package app.ui.actions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import ru.dalmenix.search2.core_ui.components.ButtonSize
import app.ui.buttons.ButtonStyle
import app.ui.components.PrimaryButton
import app.ui.inputs.InputField
import app.ui.theme.LocalAppColors
import app.ui.theme.LocalAppTypography
import app.ui.toolbar.TopBar
import ru.dalmenix.search.R
import app.search.byid.SearchByIdState

@Composable
fun SearchByIdScreen(
    state: SearchByIdState,
    onBackClick: () -> Unit,
    onTextChanged: (String) -> Unit,
    onInputFocused: () -> Unit,
    onSearchClick: () -> Unit
) {
    val isLoading = state.isLoading
    val loading = isLoading
    val focusManager = LocalFocusManager.current
    // A null errorTextRes means there is no error; otherwise the resource id is resolved to text
    // here, and SearchField treats any non-null string as its error flag.
    val errorText = state.errorTextRes?.let { stringResource(id = it) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.background)
    ) {
        TopBar(
            title = stringResource(id = R.string.search_by_id_title),
            onBackClick = onBackClick
        )
        // weight(1f) gives this column all the height left between the top bar and the button
        // area, so the button stays at the bottom while the field sits at the top.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp)
        ) {
            // The field is disabled while a request runs, so the text cannot change during an
            // in-flight search.
            SearchField(
                text = state.text,
                errorText = errorText,
                enabled = !loading,
                onTextChanged = onTextChanged,
                onInputFocused = onInputFocused,
                onSearchClick = {
                    if (!state.isLoading) {
                        // Clearing focus first hides the keyboard before the search starts.
                        focusManager.clearFocus()
                        onSearchClick()
                    }
                }
            )
            // Tapping the empty area below the field drops the input focus.
            Spacer(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { focusManager.clearFocus() }
                    )
            )
        }
        // When not loading, the button needs both network and non-blank text: network on with text
        // " 12" gives true, while network off or text "  " gives false. While loading, the
        // trailing || loading makes it true regardless of network or text.
        val buttonEnabled = (state.isNetworkConnectionAvailable && !loading && !state.text.isBlank()) || loading
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalAppColors.current.background)
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.fragment_search_by_id_button),
                size = ButtonSize.XL,
                style = ButtonStyle.BRAND,
                enabled = buttonEnabled,
                isLoading = state.isLoading,
                onClick = {
                    focusManager.clearFocus()
                    onSearchClick()
                }
            )
        }
    }
}

/**
 * Stateless input block: a label, a spacer, the InputField and, only when errorText is non-null,
 * an error icon inside the field and a caption below it.
 */
@Composable
fun SearchField(
    text: String,
    errorText: String?,
    enabled: Boolean,
    onTextChanged: (String) -> Unit,
    onInputFocused: () -> Unit,
    onSearchClick: () -> Unit
) {
    val hasError = errorText != null
    // Gaining focus on the field is reported through onInputFocused.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Keyed on isFocused, the effect restarts each time focus flips. As a result, onInputFocused
    // fires once per gain of focus rather than on every recomposition, and losing focus calls
    // nothing.
    LaunchedEffect(isFocused) {
        if (isFocused) {
            onInputFocused()
        }
    }
    Column {
        Text(
            text = stringResource(id = R.string.fragment_search_by_id_view),
            color = LocalAppColors.current.primaryText,
            style = LocalAppTypography.current.body
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Asks for a digit keyboard with a Search action key; this does not filter typed
        // characters, and the view model strips non-digit edges when parsing.
        val keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Search
        )
        // The Search key reaches the caller's onSearchClick, which in SearchByIdScreen is the
        // lambda guarded by isLoading.
        val keyboardActions = KeyboardActions(onSearch = { onSearchClick() })
        val errorIcon = if (hasError) painterResource(id = R.drawable.ic_image_error) else null
        // The interactionSource passed here is the same one observed above, which is what ties
        // this field's focus to onInputFocused.
        InputField(
            value = text,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            hint = stringResource(id = R.string.fragment_search_by_id_hint),
            icon = errorIcon,
            iconTint = LocalAppColors.current.error,
            isError = hasError,
            interactionSource = interactionSource,
            null,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            false,
            0,
            0,
            null,
            null,
            null,
            onValueChange = onTextChanged
        )
        // Since hasError means errorText is non-null, the ?: "" below never takes effect; it only
        // satisfies the String type.
        if (hasError) {
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = errorText ?: "",
                modifier = Modifier.padding(horizontal = 12.dp),
                color = LocalAppColors.current.error,
                style = LocalAppTypography.current.caption
            )
        }
    }
}
