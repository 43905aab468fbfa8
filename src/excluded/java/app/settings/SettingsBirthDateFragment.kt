/*
 * Shows a Compose screen for editing the birth date, driven by one state flow in
 * BirthDateViewModel. A coroutine tied to the view lifecycle reacts to errors and success in that
 * state, while the Compose tree redraws the fields from it. Edits go through small callable
 * objects that write into the same state and revalidate, and OK starts the change. An error is
 * shown once and then cleared, and success pops this screen.
 */
package app.settings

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.links.LazyService
import app.transition.TransitionManager
import app.util.Spacer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.api.TaborError

class SettingsBirthDateFragment : SettingsFragment() {

    private val transitionManager by LazyService(TransitionManager::class.java)
    private val viewModel by viewModels<BirthDateViewModel>()

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view's lifecycle scope, not the fragment's, cancels this collector when the view is
        // destroyed, so a recreated view starts a fresh one.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops work for an older state when a newer one arrives; clearing the
            // error below itself emits a new state with changeError null, which this block then
            // skips.
            viewModel.state.collectLatest { state ->
                if (state.changeError != null) {
                    transitionManager.showFragmentError(this@SettingsBirthDateFragment, TaborError.wrap(state.changeError))
                    // The error has been shown, so it is cleared from the current state
                    val stateFlow = viewModel.state
                    // Without this reset, any later emission still carrying the same error would
                    // show it again.
                    stateFlow.value = stateFlow.value.copy(changeError = null)
                }

                if (state.changeSuccessful) {
                    parentFragmentManager.popBackStack()
                }
            }
        }
        return ComposeView(inflater.context).apply {
            setContent {
                // Recomposes on each new state, collecting only while the lifecycle is at least
                // started.
                val uiState by viewModel.state.collectAsStateWithLifecycle()
                // Each callback object wraps the same view model and is created again on every
                // recomposition of this block.
                renderContent(
                    uiState,
                    BirthDateLaunchRef(viewModel),
                    BirthDateToggleRef(viewModel),
                    BirthDateStringValidatorRef(viewModel),
                    BirthDateIntRef(viewModel),
                    BirthDateStringSetterRef(viewModel)
                )
            }
        }
    }

    @Composable
    private fun renderContent(
        uiState: BirthDateViewModel.UiState,
        onSaveClick: () -> Unit,
        onVisibilityChange: (Boolean) -> Unit,
        onDayChange: (String) -> Unit,
        onMonthChange: (Int) -> Unit,
        onYearChange: (String) -> Unit
    ) {
        AppTheme {
            Column {
                renderClaimBanner()
                renderDateFields(Modifier.padding(16.dp), uiState.date, onDayChange, onMonthChange, onYearChange)
                // Toggling writes the visibility flag and reruns validation through the toggle
                // callback.
                Checkbox(checked = uiState.isBirthDateVisible, onCheckedChange = onVisibilityChange)
                Button(onClick = onSaveClick) {
                    Text(stringResource(android.R.string.ok))
                }
            }
        }
    }

    @Composable
    private fun renderClaimBanner(modifier: Modifier = Modifier) {
        // The caller's modifier is chained after the background, so padding it adds falls inside
        // the coloured area.
        Row(
            modifier = Modifier
                .background(colorResource(R.color.tabor_base_secondary_background))
                .then(modifier),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Decorative icon: a null content description keeps it out of accessibility
            // announcements.
            Image(
                painter = painterResource(R.drawable.icn_sysalert),
                contentDescription = null,
                modifier = Modifier.padding(24.dp),
                colorFilter = ColorFilter.tint(colorResource(R.color.tabor_base_hint_text_color)),
            )
            Text(
                modifier = Modifier.padding(end = 24.dp),
                text = stringResource(id = R.string.change_birthdate_claim),
                fontSize = 16.sp,
                color = colorResource(R.color.tabor_base_hint_text_color)
            )
        }
    }

    /**
     * Day and year are free text filtered by their callbacks; month is an index chosen from a menu
     * over date.months.
     */
    @Composable
    private fun renderDateFields(
        modifier: Modifier,
        date: BirthDateViewModel.DateState,
        onDayChange: (String) -> Unit,
        onMonthChange: (Int) -> Unit,
        onYearChange: (String) -> Unit
    ) {
        Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The field shows only state, so input the callback rejects is dropped: after "1",
            // typing "1a" leaves the field at "1".
            TextField(
                value = date.day,
                onValueChange = onDayChange,
                modifier = Modifier.width(76.dp),
                textStyle = LocalTextStyle.current.copy(color = colorResource(R.color.tabor_base_text_color)),
                placeholder = { Text("DD") }
            )
            // remember keeps the menu open flag across recompositions but not across configuration
            // changes.
            val expanded = remember { mutableStateOf(false) }
            Box(modifier = Modifier.width(140.dp)) {
                // An index outside date.months, such as -1, yields an empty value so the "MM"
                // placeholder shows; index 0 shows the first name.
                TextField(
                    value = date.months.getOrNull(date.month) ?: "",
                    onValueChange = {},
                    textStyle = LocalTextStyle.current.copy(color = colorResource(R.color.tabor_base_text_color)),
                    placeholder = { Text("MM") },
                    trailingIcon = { Icon(Icons.Default.ArrowDropDown, contentDescription = null) }
                )
                // Transparent overlay that opens the month menu instead of editing the field
                Spacer(Modifier.matchParentSize().clickable { expanded.value = true })
                // Opened by the overlay, closed by a tap outside or by picking an item.
                DropdownMenu(
                    expanded = expanded.value,
                    onDismissRequest = { expanded.value = false }
                ) {
                    // The list position is passed as the month, so month is zero-based and matches
                    // the lookup in the field above.
                    date.months.forEachIndexed { index, month ->
                        DropdownMenuItem(
                            text = { Text(month) },
                            onClick = {
                                onMonthChange(index)
                                expanded.value = false
                            }
                        )
                    }
                }
            }
            // Filtered like the day: "199x" is rejected, while an empty value is accepted so the
            // field can be cleared.
            TextField(
                value = date.year,
                onValueChange = onYearChange,
                modifier = Modifier.width(88.dp),
                textStyle = LocalTextStyle.current.copy(color = colorResource(R.color.tabor_base_text_color)),
                placeholder = { Text("YYYY") }
            )
        }
    }

}
