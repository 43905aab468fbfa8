/*
 * Builds the phone step screen as a BoxWithConstraints content lambda. It is a scrolling column at
 * least as tall as the box, holding a header with an optional title and back link, an animated
 * step area and a primary next button. The header and button heights are measured after layout and
 * fed back to size the step area, which pushes the button down to the bottom of the box.
 */
package app.registration.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search2.core_ui.components.ButtonSize
import app.compose2.ButtonType
import app.ui.components.PrimaryButton
import app.ui.theme.LocalAppColors
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.registration2.RegistrationViewModel

/**
 * The result needs a BoxWithConstraintsScope receiver because maxHeight, read twice below, comes
 * from that scope.
 */
fun phoneStepLayout(
    scope: ScrollState,
    state: RegistrationViewModel.PhoneStepState,
    colors: BringIntoViewRequester,
    brandStyle: Boolean,
    enabled: Boolean,
    onNextClick: () -> Unit,
    showHint: Boolean,
    showError: Boolean,
    titleRes: Int,
    subtitleRes: Int,
    onBackClick: () -> Unit,
    footer: @Composable (RegistrationViewModel.PhoneStepState) -> Unit
): @Composable BoxWithConstraintsScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = maxHeight)
            .verticalScroll(scope)
    ) {
        // Both heights start at 0 and are written by onGloballyPositioned after layout; because
        // they are snapshot state, each write recomposes and recomputes contentMinHeight.
        val headerHeight = remember { mutableIntStateOf(0) }
        val buttonHeight = remember { mutableIntStateOf(0) }
        // Density converts the measured pixel heights to dp.
        val density = LocalDensity.current
        // onGloballyPositioned comes before padding, so the measured header height includes the
        // 16dp top padding.
        Column(
            modifier = Modifier
                .onGloballyPositioned { headerHeight.intValue = it.size.height }
                .padding(top = 16.dp)
        ) {
            // The title block built from titleRes and subtitleRes animates in and out with
            // showHint.
            AnimatedVisibility(
                visible = showHint,
                modifier = Modifier.fillMaxWidth(),
                content = stepTitleContent(titleRes, subtitleRes)
            )
            // The back link, wired to onBackClick, is shown only while showError is true.
            AnimatedVisibility(
                visible = showError,
                modifier = Modifier.padding(start = 6.dp, top = 8.dp),
                content = backLinkContent(onBackClick)
            )
        }
        // The step content takes whatever height is left between the header and the button
        val contentMinHeight = maxHeight -
            with(density) { headerHeight.intValue.toDp() } -
            with(density) { buttonHeight.intValue.toDp() } -
            16.dp
        // Example: maxHeight 640dp, header 120dp, button 72dp gives 640-120-72-16 = 432dp, while
        // the first frame, with both heights at 0, gives 624dp. coerceAtLeast stops the value from
        // going negative on short screens, and the minimum is applied before the 26dp top padding,
        // so that padding counts inside it.
        AnimatedContent(
            targetState = state,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = contentMinHeight.coerceAtLeast(0.dp))
                .padding(top = 26.dp)
                .padding(horizontal = 16.dp),
            transitionSpec = stepTransitionSpec,
            content = stepContent(footer)
        )
        // The button keeps the theme colours but swaps both container colours for their alternate
        // variants.
        val buttonColors = LocalAppColors.current.buttonColors
        // The requester passed as colors can scroll the column until this button is visible. Its
        // measured height includes the top padding because onGloballyPositioned comes before it.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .bringIntoViewRequester(colors)
                .onGloballyPositioned { buttonHeight.intValue = it.size.height }
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp),
            text = stringResource(R.string.change_phone_step_1_next),
            size = ButtonSize.L,
            type = if (brandStyle) ButtonType.BRAND else ButtonType.CUSTOM,
            colors = buttonColors.copy(
                containerColor = buttonColors.alternateContainerColor,
                disabledContainerColor = buttonColors.alternateDisabledContainerColor
            ),
            enabled = enabled,
            onClick = { onNextClick() }
        )
    }
}
