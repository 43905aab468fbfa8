/*
 * Shows a birth-date settings form built with Jetpack Compose inside a fragment, backed by a
 * fragment-scoped SettingsBirthDateViewModel. The view model's uiState flow drives the screen in
 * two ways: onCreateContentView collects it to show change errors and to pop the back stack on
 * success, and setContent turns it into Compose state for rendering. Every user input goes back to
 * the view model through method references. The month dropdown is the only state kept locally, in
 * a remembered MutableState that the small helper methods read and write.
 */
package app.settings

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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources.R
import app.transition.TransitionManager
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.core_ui.components.LoadingBox as LoadingIndicator
import app.ui.components.ButtonStyle
import ru.dalmenix.search2.core_ui.components.ButtonSize as ComponentSize
import app.ui.components.PrimaryButton
import components.selects.CheckboxLabel
import app.theme.AppTheme as MainTheme
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.activities.settings.SettingsBirthDateViewModel

/**
 * Hosts the form in a ComposeView returned from onCreateContentView; the actual layout is split
 * across renderContent, renderDateForm and renderWarningBox.
 */
class BirthDateFragment: TouchBaseFragment() {

    /**
     * Resolved through ServiceDelegate; it is used here only to show a change error against this
     * fragment.
     */
    private val transitionManager      by ServiceDelegate(TransitionManager::class.java)

    /**
     * viewModels() scopes the view model to this fragment, so its state outlives recomposition.
     */
    private val viewModel: SettingsBirthDateViewModel by viewModels()

    /**
     * Passes the zero-based position in date.months to the view model, then closes the menu so a
     * pick needs only one tap.
     */
    private fun selectItem(onMonth: (Int) -> Unit, index: Int, menuExpanded: MutableState<Boolean>) {
        onMonth(index); setMenuExpanded(menuExpanded, false)
    }

    /**
     * Starts the side-effect collector before building the view; it runs on viewLifecycleOwner's
     * scope, so it stops when the view is destroyed.
     */
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the block for a state that is still being handled once a newer
            // state arrives.
            viewModel.uiState.collectLatest {
                if (it.changeError != null) {
                    transitionManager.showFragmentError(this@BirthDateFragment, TaborError.wrap(it.changeError))
                    // Called right after the error is shown, so the view model learns the error
                    // has been displayed.
                    viewModel.changeErrorShown()
                }
                // A successful change leaves the screen; the Compose side keeps rendering the same
                // state until the pop completes.
                if (it.changeSuccessful)
                    parentFragmentManager.popBackStack()
            }
        }

        return ComposeView(inflater.context).apply {
            setContent {
                // collectAsState recomposes the form on each new UiState, separately from the
                // collector above.
                val uiState by viewModel.uiState.collectAsState()
                renderContent(
                    uiState,
                    onSave      = viewModel::change,
                    onAccept    = viewModel::acceptChanged,
                    onDay       = viewModel::dayChanged,
                    onMonth     = viewModel::monthChanged,
                    onYear      = viewModel::yearChanged)
            }
        }
    }

    /**
     * Stateless renderer: it reads everything from state and reports every input through the
     * callbacks, so it holds no view model reference.
     */
    @Composable
    private fun renderContent(
        state: SettingsBirthDateViewModel.UiState,
        onSave: () -> Unit,
        onAccept: (Boolean) -> Unit,
        onDay: (String) -> Unit,
        onMonth: (Int) -> Unit,
        onYear: (String) -> Unit
    ) {
        MainTheme {
            Box {
                // animateContentSize smooths the height change when the birth-date error row
                // appears or disappears.
                Column(
                    Modifier
                        .wrapContentHeight()
                        .animateContentSize()
                ) {
                    Text(
                        stringResource(R.string.sign_up_age_notice),
                        Modifier
                            .padding(8.dp)
                            .align(alignment = Alignment.CenterHorizontally),
                        color = colorResource(R.color.settings_fg),
                        fontSize = 18.sp,
                        style = LocalTextStyle.current.copy(textAlign = TextAlign.Center)
                    )

                    renderWarningBox()

                    Spacer(modifier = Modifier.height(16.dp))

                    Text(
                        stringResource(R.string.sign_up_button_title2),
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = colorResource(R.color.prompt_fg))
                    Spacer(modifier = Modifier.height(8.dp))
                    renderDateForm(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        date     = state.date,
                        onDay    = onDay,
                        onMonth  = onMonth,
                        onYear   = onYear)

                    // The ?: "" fallback keeps Text valid during the exit animation, when
                    // birthDateError has already turned null but the content is still visible.
                    AnimatedVisibility(state.birthDateError != null) {
                        Text(text     = state.birthDateError ?: "",
                            modifier  = Modifier.padding(horizontal = 16.dp),
                            color     = MaterialTheme.colors.error,
                            fontSize  = 12.sp)
                    }

                    Spacer(modifier = Modifier.height(24.dp))

                    // Content inside CheckboxLabel that reads LocalContentColor gets settings_fg.
                    CompositionLocalProvider(LocalContentColor provides colorResource(R.color.settings_fg)) {
                        CheckboxLabel(
                            checked  = state.accept,
                            text     = stringResource(R.string.persona_policy),
                            onCheckedChange = onAccept)
                    }
                    Spacer(modifier = Modifier.height(12.dp))

                    // Whether saving is allowed is decided entirely by state.buttonEnabled; this
                    // composable applies no rule of its own.
                    PrimaryButton(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth(),
                        text     =  stringResource(R.string.common_save),
                        size     = ComponentSize.L,
                        style    = ButtonStyle.PRIMARY,
                        enabled  = state.buttonEnabled,
                        onClick  = onSave)

                    Spacer(modifier = Modifier.height(16.dp))
                }
                // Box stacks its children, so the indicator is drawn on top of the form while
                // state.loading is true.
                if (state.loading)
                    LoadingIndicator()
            }
        }
    }

    /**
     * Lays out day, month and year side by side; weights 76, 140 and 88 share the row width as
     * about 25%, 46% and 29% of 304 parts.
     */
    @Composable
    private fun renderDateForm(modifier: Modifier = Modifier, date: SettingsBirthDateViewModel.DateUiState, onDay: (String) -> Unit,
                               onMonth: (Int) -> Unit, onYear: (String) -> Unit) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Raw text goes straight to onDay; any parsing or validation happens in the view
            // model.
            TextField(value          = date.day,
                onValueChange        = onDay,
                modifier             = Modifier.weight(76f),
                textStyle            = LocalTextStyle.current.copy(color = colorResource(R.color.settings_fg)),
                placeholder          = { Text("DD") })

            // Menu open state is remembered per composition and is not stored in the view model.
            val menuExpanded = remember { mutableStateOf(false) }

            Box(modifier = Modifier.weight(140f)) {
                // value maps the index to a label; an index outside date.months, for example 12
                // with twelve entries, gives "" and shows the MM placeholder.
                TextField(
                    value                = date.months.getOrNull(date.month) ?: "",
                    textStyle            = LocalTextStyle.current.copy(color = colorResource(R.color.settings_fg)),
                    placeholder          = { Text("MM") },
                    trailingIcon         = { Icon(Icons.Default.ArrowDropDown, contentDescription = null) },
                    onValueChange        = { ignoreText(it) })

                // Transparent overlay over the month field that opens the month menu
                Spacer(modifier = Modifier
                    .matchParentSize()
                    .clickable { toggleMenu(menuExpanded) })
                // Anchored to the enclosing Box, so the menu opens under the month field.
                DropdownMenu(
                    expanded         = isMenuExpanded(menuExpanded),
                    onDismissRequest = { dismissMenu(menuExpanded) }
                ) {
                    // Items follow the order of date.months, and each item's index is what onMonth
                    // receives.
                    date.months.forEachIndexed { index, month ->
                        DropdownMenuItem(
                            onClick = { selectItem(onMonth, index, menuExpanded) },
                            modifier = Modifier.fillMaxWidth()) {
                            Text(month)
                        }
                    }
                }
            }
            // Like the day field, raw input goes to onYear unchanged.
            TextField(value          = date.year,
                onValueChange        = onYear,
                modifier             = Modifier.weight(88f),
                textStyle            = LocalTextStyle.current.copy(color = colorResource(R.color.settings_fg)),
                placeholder          = { Text("YYYY") })
        }
    }

    /**
     * Tapping the overlay while the menu is open closes it again.
     */
    private fun toggleMenu(menuExpanded: MutableState<Boolean>) = setMenuExpanded(menuExpanded, !isMenuExpanded(menuExpanded))
    /**
     * Used for outside taps and back presses reported by DropdownMenu.
     */
    private fun dismissMenu(menuExpanded: MutableState<Boolean>) = setMenuExpanded(menuExpanded, false)
    /**
     * No-op handler that keeps the month TextField read-only in effect.
     */
    private fun ignoreText(text: String) { }
    private fun isMenuExpanded(menuExpanded: MutableState<Boolean>) =  menuExpanded.value
    /**
     * Writing the MutableState triggers recomposition of the DropdownMenu's expanded flag.
     */
    private fun setMenuExpanded(menuExpanded: MutableState<Boolean>, expanded: Boolean) { menuExpanded.value = expanded }

    /**
     * Draws a tinted warning icon beside the age warning text on a coloured strip.
     */
    @Composable
    private fun renderWarningBox(modifier: Modifier = Modifier) {
        // background comes before the caller's modifier, so any padding the caller passes sits
        // inside the coloured area.
        Row(
            modifier = Modifier
                .background(colorResource(R.color.social_stream_read))
                .then(modifier),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is decorative, hence no content description; the tint matches the text
            // color.
            Image(
                painter            = painterResource(id = R.drawable.ic_warning_24dp),
                contentDescription = null,
                modifier           = Modifier.padding(24.dp),
                colorFilter        = ColorFilter.tint(colorResource(R.color.prompt_fg))
            )
            Text(
                stringResource(R.string.sign_up_age_warning),
                modifier = Modifier.padding(end = 24.dp),
                fontSize = 16.sp,
                color = colorResource(R.color.prompt_fg))
        }
    }
}
