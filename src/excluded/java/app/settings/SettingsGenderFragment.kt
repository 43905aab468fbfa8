/*
 * Shows a screen where the user picks a gender from a dropdown, ticks an acknowledgement box and
 * presses accept, with all screen data held in the view model's state flow. The Compose tree reads
 * that flow through collectAsState. Every user callback writes a copied state back to it and then
 * calls the view model's updateAcceptEnabled. A coroutine started in createView watches the same
 * flow for one-off effects: it shows an error and then clears it, and it pops the fragment when
 * the state asks to close.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import androidx.lifecycle.lifecycleScope
import components.selects.CheckboxLabel
import app.links.LazyService
import app.ui.components.PrimaryButton
import app.theme.AppTheme
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.enums.Gender
import app.transition.TransitionManager

internal class SettingsGenderFragment : SettingsFragment() {
    /**
     * Resolved lazily through LazyService and used only to show errors taken from the state flow.
     */
    private val transitionManager: TransitionManager by LazyService(TransitionManager::class.java)
    /**
     * Fragment-scoped through viewModels(); its state flow is the single source that the UI reads
     * and the callbacks write.
     */
    private val viewModel: SettingsGenderViewModel by viewModels()

    @Composable
    fun DisplayClaim(
        modifier: Modifier = Modifier
    ) {
        // The background is applied before the caller's modifier, so a padding passed in insets
        // the content while the background still covers the padded area.
        Row(
            Modifier.background(colorResource(R.color.tabor_base_secondary_background)).then(modifier),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.icn_sysalert),
                contentDescription = null,
                modifier = Modifier.padding(24.dp),
                colorFilter = ColorFilter.tint(colorResource(R.color.tabor_base_hint_text_color)),
            )
            Text(
                text = stringResource(R.string.change_gender_claim),
                modifier = Modifier.padding(end = 24.dp),
                color = colorResource(R.color.tabor_base_hint_text_color),
                fontSize = 16.sp,
            )
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed, not
        // when the fragment is.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collectLatest { uiState ->
                if (uiState.error != null) {
                    transitionManager.showFragmentError(this@SettingsGenderFragment, TaborError.wrap(uiState.error))
                    // Clearing the error writes a new state, so the same error is not shown again
                    // on the next emission.
                    viewModel.state.value = viewModel.state.value.copy(error = null)
                }
                if (uiState.closeScreen) {
                    parentFragmentManager.popBackStack()
                }
            }
        }
        return ComposeView(inflater.context).apply {
            setContent {
                val state by viewModel.state.collectAsState()
                // onLoad is passed as the accept-button handler, so pressing accept calls
                // viewModel.acceptGender().
                ShowSelectionSheet(state, ::onLoad, ::onFlagChanged, ::onGenderSelected)
            }
        }
    }

    @Composable
    fun ShowSelectionSheet(
        state: SettingsGenderViewModel.UiState,
        onAccept: () -> Unit,
        onFlagChanged: (Boolean) -> Unit,
        onGenderSelected: (Int) -> Unit,
    ) {
        AppTheme {
            Column {
                DisplayClaim()
                GenderOptions(Modifier.fillMaxWidth(), state.items, state.selectedItemIndex, onGenderSelected)
                // The error text appears when the chosen gender equals the profile's current one.
                // For example, with profile Female and items [Male, Female], picking index 1 sets
                // acceptGenderEnabled to true and shows it.
                AnimatedVisibility(visible = state.acceptGenderEnabled) {
                    GenderErrorContent()
                }
                CheckboxLabel(
                    checked = state.acceptanceEnabled,
                    text = stringResource(R.string.change_gender_claim_accept),
                    onCheckedChange = onFlagChanged,
                )
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.base_accept),
                    enabled = state.acceptEnabled,
                    onClick = onAccept,
                )
            }
        }
    }

    @Composable
    private fun GenderOptions(modifier: Modifier, genders: List<Gender>, selectedIndex: Int, onSelect: (Int) -> Unit) {
        // The menu-open flag lives in remember, so it survives recomposition but resets when this
        // composable leaves the tree.
        var screenVisible by remember { mutableStateOf(false) }
        val genderNames =
            mapOf(Gender.Male to stringResource(R.string.male), Gender.Female to stringResource(R.string.female))
        Box(modifier) {
            // An index outside the items, such as -1, gives null from getOrNull, and the field
            // shows an empty string; a gender missing from genderNames also shows as empty.
            // onValueChange ignores input, so the field only displays the selection.
            TextField(
                value = genderNames[genders.getOrNull(selectedIndex)] ?: "",
                onValueChange = {},
                modifier = Modifier.fillMaxWidth(),
                textStyle = LocalTextStyle.current.copy(color = colorResource(R.color.tabor_base_text_color)),
                trailingIcon = { DropDownIcon() },
            )
            // Перехватывает нажатия поверх поля и открывает список
            Spacer(Modifier.matchParentSize().clickable { screenVisible = true })
            // Each item reports its list index rather than the Gender, and it closes the menu
            // after the selection.
            DropdownMenu(expanded = screenVisible, onDismissRequest = { screenVisible = false }) {
                genders.forEachIndexed { index, gender ->
                    DropdownMenuItem(onClick = {
                        onSelect(index)
                        screenVisible = false
                    }) {
                        Text(genderNames[gender] ?: "")
                    }
                }
            }
        }
    }

    /**
     * Handler behind the accept button.
     */
    private fun onLoad() {
        viewModel.acceptGender()
    }

    /** Изменение флага. */
    private fun onFlagChanged(checked: Boolean) {
        viewModel.state.value = viewModel.state.value.copy(acceptanceEnabled = checked)
        viewModel.updateAcceptEnabled()
    }

    /** Выбор пола. */
    private fun onGenderSelected(gender: Int) {
        val value = viewModel.state.value
        // The index comes from forEachIndexed over the items that were shown, so it is in range as
        // long as items has not changed since then.
        val selectedGender = viewModel.state.value.items[gender]
        // With no loaded profile this is null, so the comparison below is false and no error text
        // is shown.
        val profileGender = viewModel.profileData?.profileInfo?.gender
        val acceptGenderEnabled = selectedGender == profileGender
        viewModel.state.value = value.copy(
            acceptGenderEnabled = acceptGenderEnabled,
            selectedItemIndex = gender,
        )
        // Runs after the state write, so anything it reads from state already holds the new
        // selection and error flag.
        viewModel.updateAcceptEnabled()
    }
}
