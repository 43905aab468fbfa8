/*
 * Outlined button with an optional label and icon. It picks the outlined colour set for the
 * palette, watches its own interaction source for presses, and from that builds the border and the
 * Material button colours that ButtonContent draws. The same interaction source goes to
 * ButtonContent, so the presses it records there drive the pressed state read here.
 */
package app.compose2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import app.util.pressedState
import app.ui.calling.LocalAppColors

@Composable
internal fun LabeledMenuButton(
    modifier: Modifier = Modifier,
    label: String? = null,
    config: ButtonSize = ButtonSize.M,
    colors: ColorSet = ColorSet.PRIMARY,
    enabled: Boolean = true,
    selected: Boolean = true,
    icon: Painter? = null,
    onClick: () -> Unit,
) {
    // Only PRIMARY gets the primary outlined set; every other ColorSet falls back to the secondary
    // one.
    val mainButtonColors = when (colors) {
        ColorSet.PRIMARY -> LocalAppColors.current.primaryOutlinedButton
        else -> LocalAppColors.current.secondaryOutlinedButton
    }
    // Remembered so the same source survives recomposition; a new one on each pass would lose the
    // pressed state.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by pressedState(interactionSource)
    // Border width depends on the button size.
    val borderWidth = when (config.ordinal) {
        0, 1, 9, 10 -> 1.5.dp
        else -> 1.dp
    }
    // While pressed the border and content take the pressed colour.
    val (border, buttonColors) = if (pressed) {
        BorderStroke(
            borderWidth,
            if (enabled) mainButtonColors.pressedContent else mainButtonColors.disabledContent
        ) to ButtonDefaults.buttonColors(
            mainButtonColors.container,
            mainButtonColors.pressedContent,
            mainButtonColors.disabledContainer,
            mainButtonColors.disabledContent
        )
    } else {
        BorderStroke(
            borderWidth,
            if (enabled) mainButtonColors.content else mainButtonColors.disabledContent
        ) to ButtonDefaults.buttonColors(
            mainButtonColors.container,
            mainButtonColors.content,
            mainButtonColors.disabledContainer,
            mainButtonColors.disabledContent
        )
    }
    ButtonContent(
        modifier = modifier,
        label = label,
        config = config,
        enabled = enabled,
        interactionSource = interactionSource,
        colors = buttonColors,
        border = border,
        accentColor = mainButtonColors.accent,
        checked = selected,
        icon = icon,
        onClick = onClick,
    )
}
