/*
 * Shows a settings screen for changing gender, drawn with Compose inside this fragment's view. The
 * fragment reads the view model's uiState in two ways. A lifecycle coroutine handles one-shot
 * effects: it shows an error and then reports it back, or it pops the back stack on success.
 * Composition collects the same state to render it. User actions go back to the view model as
 * callbacks: picking a spinner index, toggling the acceptance checkbox and pressing the accept
 * button. Content stacks the title, warning, spinner, checkbox and button in a column, and draws a
 * loading box over them while state.isLoading is set.
 */
package ru.dalmenix.search2.activities.settings

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.core_ui.components.ButtonSize
import app.ui.components.ButtonStyle
import components.selects.CheckboxLabel
import ru.dalmenix.search2.core_ui.components.LoadingBox
import app.ui.components.PrimaryButton
import app.ui.calling.ThemeColors2.AppTheme as MainTheme
import ru.dalmenix.search2.activities.BaseTaborFragment
import ru.dalmenix.search2.data.enums.Gender
import app.transition.TransitionManager

/**
 * Builds its view in onCreateContentView, and the view model alone decides what that view shows.
 */
class SettingsGenderFragment : BaseTaborFragment() {

    /**
     * Used only to show errors that arrive in the state, with the fragment as the target.
     */
    private val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    /**
     * The viewModels() delegate scopes the view model to this fragment, so its state survives
     * configuration changes.
     */
    private val viewModel: SettingsGenderViewModel by viewModels()

    /**
     * Renders Content with a default UiState and no-op callbacks, so the preview never touches the
     * view model.
     */
    @Preview(showBackground = true)
    @Composable
    private fun ContentPreview() {
        Content(
            state = SettingsGenderViewModel.UiState(),
            onChangeClicked = { },
            onAcceptClicked = { },
            onGenderChanged = { },
        )
    }

    /**
     * Same as ContentPreview, but the preview configuration requests night UI mode.
     */
    @Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL)
    @Composable
    private fun ContentPreviewDark() {
        Content(
            state = SettingsGenderViewModel.UiState(),
            onChangeClicked = { },
            onAcceptClicked = { },
            onGenderChanged = { },
        )
    }

    /**
     * Stateless: everything shown comes from state, and every action leaves through the three
     * callbacks.
     */
    @Composable
    private fun Content(
        state: SettingsGenderViewModel.UiState,
        onChangeClicked: () -> Unit,
        onAcceptClicked: (Boolean) -> Unit,
        onGenderChanged: (Int) -> Unit,
    ) {
        MainTheme(false) {
            // The Box lets the later LoadingBox child draw on top of the column instead of below
            // it.
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart,
            ) {
                // animateContentSize smooths the height change when the gender error text appears
                // or disappears.
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .animateContentSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        modifier = Modifier
                            .padding(8.dp)
                            .align(Alignment.CenterHorizontally),
                        text = stringResource(R.string.settings_change_gender_title),
                        fontSize = 18.sp,
                        color = colorResource(R.color.tabor_base_text_color),
                        style = LocalTextStyle.current.copy(
                            textAlign = TextAlign.Center,
                        ),
                    )
                    WarningBox()
                    Spacer(modifier = Modifier.height(16.dp))

                    Text(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        text = stringResource(R.string.settings_change_gender_label),
                        color = colorResource(R.color.tabor_base_hint_text_color),
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    GenderSpinner(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        genderList = state.genderList,
                        genderIndex = state.genderIndex,
                        onGenderChanged = onGenderChanged,
                    )
                    // Toggles with state.genderError; the animated column above absorbs the change
                    // in height.
                    AnimatedVisibility(
                        visible = state.genderError,
                    ) {
                        Text(text = "Gender error info")
                    }

                    Spacer(modifier = Modifier.height(24.dp))
                    // Sets the content color for everything inside, so parts of CheckboxLabel that
                    // read LocalContentColor use the base text color.
                    CompositionLocalProvider(
                        LocalContentColor provides colorResource(id = R.color.tabor_base_text_color),
                    ) {
                        // The new checked value is passed straight to onAcceptClicked, so the box
                        // only changes once the view model updates isAccept.
                        CheckboxLabel(
                            checked = state.isAccept,
                            onCheckedChange = onAcceptClicked,
                            text = stringResource(R.string.change_gender_claim_accept),
                        )
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    // Whether the button can be pressed comes entirely from state.acceptEnabled;
                    // nothing here checks the checkbox or the chosen gender.
                    PrimaryButton(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth(),
                        size = ButtonSize.L,
                        style = ButtonStyle.PRIMARY,
                        enabled = state.acceptEnabled,
                        onClick = onChangeClicked,
                        text = stringResource(R.string.base_accept)
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }

                if (state.isLoading) {
                    LoadingBox()
                }
            }
        }
    }

    /**
     * Read-only dropdown: the shown text and the chosen item both come from genderList and
     * genderIndex, and a pick is reported only as an index.
     */
    @Composable
    private fun GenderSpinner(
        modifier: Modifier,
        genderList: List<Gender>,
        genderIndex: Int,
        onGenderChanged: (Int) -> Unit,
    ) {
        // remember keeps the open/closed flag across recompositions of this spinner.
        var expanded by remember { mutableStateOf(false) }
        // Rebuilt on every recomposition so the labels follow the current string resources; any
        // Gender not listed here shows as an empty label.
        val map = mutableMapOf(
            Gender.Male to stringResource(R.string.male),
            Gender.Female to stringResource(R.string.female),
        )

        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            // An out-of-range index, for example -1 or 2 with a two-item list, makes getOrNull
            // return null; the map lookup then gives null and orEmpty turns it into "".
            val text = map[genderList.getOrNull(index = genderIndex)].orEmpty()

            // onValueChange ignores input, so the text changes only when genderIndex changes in
            // state.
            TextField(
                value = text,
                onValueChange = { },
                modifier = Modifier.fillMaxWidth(),
                textStyle = LocalTextStyle.current.copy(
                    color = colorResource(id = R.color.tabor_base_text_color)
                ),
                trailingIcon = {
                    Icon(
                        imageVector = Icons.Default.ArrowDropDown,
                        contentDescription = null,
                        tint = LocalContentColor.current,
                    )
                },
            )

            // Overlay over the text field that toggles the menu on tap
            Spacer(modifier = Modifier
                .matchParentSize()
                .clickable { expanded = !expanded }
            )

            // Anchored to the Box, so the menu opens at the text field; tapping outside it closes
            // the menu through onDismissRequest.
            DropdownMenu(expanded = expanded,
                onDismissRequest = { expanded = false })
            {
                // Each item reports its position in genderList, not the Gender value, and closes
                // the menu after calling back.
                genderList.forEachIndexed { index, _ ->
                    DropdownMenuItem(
                        onClick = {
                            onGenderChanged(index)
                            expanded = false
                        },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // Uses the same index-to-label lookup as the field text above, so menu
                        // rows and the field always agree.
                        Text(text = map[genderList.getOrNull(index = index)].orEmpty())
                    }
                }
            }
        }
    }

    /**
     * The caller's modifier is chained after the background, so any padding passed in falls inside
     * the coloured area.
     */
    @Composable
    private fun WarningBox(
        modifier: Modifier = Modifier,
    ) {
        Row(
            modifier = Modifier
                .background(colorResource(id = R.color.tabor_base_secondary_background))
                .then(modifier),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Decorative alert icon, tinted with the hint colour; the null contentDescription
            // keeps accessibility services from announcing it.
            Image(
                painter = painterResource(id = R.drawable.icn_sysalert),
                contentDescription = null,
                modifier = Modifier.padding(24.dp),
                colorFilter = ColorFilter.tint(
                    color = colorResource(id = R.color.tabor_base_hint_text_color)
                ),
            )
            Text(
                text = stringResource(R.string.change_gender_claim),
                color = colorResource(id = R.color.tabor_base_hint_text_color),
                fontSize = 16.sp,
                modifier = Modifier.padding(end = 24.dp),
            )
        }
    }

    /**
     * Called by BaseTaborFragment to obtain the fragment's view; it wires up the effect collector
     * before returning the ComposeView.
     */
    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Tied to the view lifecycle, so collection stops when the view is destroyed, even if the
        // fragment itself lives on.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels an unfinished block when a newer state arrives.
            viewModel.uiState.collectLatest { state ->
                state.error?.let { error ->
                    transitionManager.showFragmentError(this@SettingsGenderFragment, TaborError.wrap(error))
                    // Reports back after showing the error; otherwise every later emission that
                    // still carried the same error would show it again.
                    viewModel.errorShown()
                }
                // On success the screen closes itself by popping the parent's back stack.
                if (state.successful) {
                    parentFragmentManager.popBackStack()
                }
            }
        }
        // The ComposeView uses the inflater's context, so it picks up the hosting theme.
        return ComposeView(inflater.context).apply {
            setContent {
                // collectAsState recomposes Content on each new uiState value; the method
                // references below send every action straight to the view model.
                val s = viewModel.uiState.collectAsState().value
                Content(
                    state = s,
                    onChangeClicked = viewModel::accept,
                    onAcceptClicked = viewModel::acceptChanged,
                    onGenderChanged = viewModel::genderChanged,
                )
            }
        }
    }
}
