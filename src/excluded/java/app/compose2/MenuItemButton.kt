/*
 * Filled, borderless button used by IconButton and by labelled menu items. It chooses the filled
 * colour set for the palette, swaps the content colour while pressed, and hands everything to
 * ButtonContent along with the interaction source it reads presses from. Unlike LabeledMenuButton,
 * it passes selected and checked separately, along with an optional fixed size and a nullable
 * config.
 */
package app.compose2

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import app.util.pressedState
import app.ui.calling.LocalAppColors

@Composable
internal fun MenuItemButton(
    modifier: Modifier = Modifier,
    label: String? = null,
    config: ButtonSize? = ButtonSize.M,
    colors: ColorSet = ColorSet.PRIMARY,
    enabled: Boolean = true,
    selected: Boolean = false,
    checked: Boolean = true,
    size: Dp? = null,
    icon: Painter? = null,
    onClick: () -> Unit,
) {
    // PRIMARY maps to the primary set; any other ColorSet uses the secondary set.
    val mainButtonColors = when (colors) {
        ColorSet.PRIMARY -> LocalAppColors.current.primaryButton
        else -> LocalAppColors.current.secondaryButton
    }
    val interactionSource = remember { MutableInteractionSource() }
    // While pressed the content takes its pressed colour.
    val buttonColors = if (pressedState(interactionSource).value) {
        ButtonDefaults.buttonColors(
            mainButtonColors.container,
            mainButtonColors.pressedContent,
            mainButtonColors.disabledContainer,
            mainButtonColors.disabledContent
        )
    } else {
        ButtonDefaults.buttonColors(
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
        selected = selected,
        interactionSource = interactionSource,
        colors = buttonColors,
        border = null,
        accentColor = mainButtonColors.accent,
        checked = checked,
        size = size,
        icon = icon,
        onClick = onClick,
    )
}
