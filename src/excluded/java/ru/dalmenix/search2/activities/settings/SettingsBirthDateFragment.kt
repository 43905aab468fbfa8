/*
 * Shows a birth-date settings screen in Compose and sends every user action to a view model whose
 * state flow drives both the UI and navigation. createView starts a coroutine on the view
 * lifecycle that opens the user info screen once the state reports success. It then returns a
 * ComposeView that redraws Content from the same flow. Content stacks a warning banner, a
 * day/month/year form and one button whose action depends on whether the state is in edit mode.
 * Month travels as an index into a list of names, while day and year pass through as raw strings.
 */
package ru.dalmenix.search2.activities.settings

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.core_ui.theme.MainTheme
import app.transition.TransitionManager

class SettingsBirthDateFragment : SettingsFragment() {

    /**
     * Obtained through the fragment's viewModels delegate, so the same instance survives
     * configuration changes and is shared by the navigation collector and the Compose content.
     */
    private val viewModel by viewModels<SettingsBirthDateViewModel>()
    private val transitionManager by ServiceDelegate(TransitionManager::class.java)

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to the view lifecycle, so collection stops when the view is destroyed. A state
        // flow hands its current value to each new collector, so a recreated view whose state
        // already has isSuccess set navigates again at once.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collectLatest { uiState ->
                if (uiState.isSuccess) transitionManager.userInfoFragment()
            }
        }
        return ComposeView(inflater.context).apply {
            setContent {
                // Delegating to collectAsState makes the content recompose on every new UiState
                // emission.
                val state by viewModel.uiState.collectAsState()
                // Method references pass the view model handlers straight through, so Content only
                // lays out the UI and forwards events.
                Content(
                    state,
                    viewModel::onChangeClicked,
                    viewModel::onAcceptClicked,
                    viewModel::onDayChanged,
                    viewModel::onMonthChanged,
                    viewModel::onYearChanged
                )
            }
        }
    }

    /**
     * Stateless apart from what it is given, which lets the previews below render it with fixed
     * data and no-op callbacks.
     */
    @Composable
    private fun Content(
        uiState: SettingsBirthDateViewModel.UiState,
        onChangeClicked: () -> Unit,
        onAcceptClicked: (Boolean) -> Unit,
        onDayChanged: (String) -> Unit,
        onMonthChanged: (Int) -> Unit,
        onYearChanged: (String) -> Unit
    ) {
        MainTheme {
            Column(modifier = Modifier.fillMaxWidth()) {
                WarningBox()
                DateForm(
                    modifier = Modifier.padding(16.dp),
                    dateUiState = uiState.dateState,
                    onDayChanged = onDayChanged,
                    onMonthChanged = onMonthChanged,
                    onYearChanged = onYearChanged
                )
                // The Save button always calls onAcceptClicked with true. The Change button only
                // calls onChangeClicked and leaves any state change to the view model.
                if (uiState.isEdition) {
                    Button(onClick = { onAcceptClicked(true) }) {
                        Text(stringResource(R.string.save))
                    }
                } else {
                    Button(onClick = onChangeClicked) {
                        Text(stringResource(R.string.change))
                    }
                }
            }
        }
    }

    @Preview(showBackground = true)
    @Composable
    private fun ContentPreview() {
        // Passes "12" as the first DateUiState argument and leaves every other field at its
        // default.
        Content(
            uiState = SettingsBirthDateViewModel.UiState(
                dateState = SettingsBirthDateViewModel.DateUiState("12"),
            ),
            onChangeClicked = {},
            onAcceptClicked = {},
            onDayChanged = {},
            onMonthChanged = {},
            onYearChanged = {}
        )
    }

    /**
     * Same content as the light preview, rendered with the night UI mode flag so the theme colours
     * can be checked in dark mode.
     */
    @Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL)
    @Composable
    private fun ContentPreviewDark() {
        Content(
            uiState = SettingsBirthDateViewModel.UiState(
                dateState = SettingsBirthDateViewModel.DateUiState("12"),
            ),
            onChangeClicked = {},
            onAcceptClicked = {},
            onDayChanged = {},
            onMonthChanged = {},
            onYearChanged = {}
        )
    }

    @Composable
    private fun DateForm(
        modifier: Modifier = Modifier,
        dateUiState: SettingsBirthDateViewModel.DateUiState,
        onDayChanged: (String) -> Unit,
        onMonthChanged: (Int) -> Unit,
        onYearChanged: (String) -> Unit
    ) {
        Row(
            Modifier.then(modifier),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Copies the ambient text style and replaces only the colour, so the font settings
            // from MainTheme are kept.
            val textStyle = LocalTextStyle.current.copy(
                color = colorResource(id = R.color.tabor_base_text_color)
            )
            TextField(
                modifier = Modifier.weight(76f),
                value = dateUiState.day,
                textStyle = textStyle,
                onValueChange = onDayChanged,
                placeholder = { Text(stringResource(R.string.day)) }
            )
            // Kept in remember rather than in the view model, so menu visibility lasts across
            // recompositions but is lost when this composable leaves the composition.
            var dateMenuExpanded by remember { mutableStateOf(false) }
            Box(modifier = Modifier.weight(140f)) {
                TextField(
                    value = dateUiState.months.getOrNull(dateUiState.month) ?: "",
                    textStyle = textStyle,
                    onValueChange = {},
                    placeholder = { Text(stringResource(R.string.month)) },
                    trailingIcon = { Icon(Icons.Filled.ArrowDropDown, contentDescription = null) }
                )
                // Covers the read-only month field so that a tap opens the month menu
                Spacer(
                    modifier = Modifier
                        .matchParentSize()
                        .clickable { dateMenuExpanded = true }
                )
                // Anchored to the enclosing Box. Dismissing the menu by tapping outside only
                // clears the local flag and sends no month change.
                DropdownMenu(
                    expanded = dateMenuExpanded,
                    onDismissRequest = { dateMenuExpanded = false }
                ) {
                    // Sends the item's position instead of its label, so tapping the third name
                    // calls onMonthChanged(2). That value is later read back through
                    // months.getOrNull.
                    dateUiState.months.forEachIndexed { index, month ->
                        DropdownMenuItem(
                            onClick = {
                                onMonthChanged(index)
                                dateMenuExpanded = false
                            }
                        ) {
                            Text(month)
                        }
                    }
                }
            }
            // The year text is forwarded unfiltered, so any check on its content belongs to
            // onYearChanged.
            TextField(
                modifier = Modifier.weight(88f),
                value = dateUiState.year,
                textStyle = textStyle,
                onValueChange = onYearChanged,
                placeholder = { Text(stringResource(R.string.year)) }
            )
        }
    }

    @Composable
    private fun WarningBox(modifier: Modifier = Modifier) {
        // The background comes before the caller's modifier, so any padding the caller adds falls
        // inside the coloured area.
        Row(
            Modifier
                .background(color = colorResource(id = R.color.tabor_base_secondary_background))
                .then(modifier),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tinted with the same hint colour as the message text so the icon and text match.
            Image(
                modifier = Modifier.padding(24.dp),
                painter = painterResource(id = R.drawable.icn_sysalert),
                contentDescription = null,
                colorFilter = ColorFilter.tint(color = colorResource(id = R.color.tabor_base_hint_text_color))
            )
            // Padding is set only at the end, because the image's own 24dp padding already spaces
            // the text from the icon.
            Text(
                modifier = Modifier.padding(end = 24.dp),
                text = stringResource(R.string.change_birthdate_claim),
                color = colorResource(id = R.color.tabor_base_hint_text_color),
                fontSize = 16.sp
            )
        }
    }
}
