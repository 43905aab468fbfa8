/*
 * Draws a checkbox with an optional text label, where a tap anywhere on the row flips the checked
 * value through onCheckedChange. The icon is drawn by CheckboxIcon under a ripple configuration
 * picked from the app's pressed overlay color and the system theme, or under none when showRipple
 * is false.
 */
package app.selects

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.Text
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.RippleAlphas
import app.ui.calling.ThemeColors2.withDefaultTextStyle
import theme.LocalAppColors
import theme.LocalAppTypography

/**
 * Fallback icon width, used only to offset the label; with the default spacing the label starts 32
 * + 8 = 40dp from the start edge.
 */
private val DefaultThumbSize = 32.dp

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun SelectCheckbox(
    checked: Boolean,
    modifier: Modifier = Modifier,
    text: String? = null,
    enabled: Boolean = true,
    textStyle: TextStyle = LocalAppTypography.current.label,
    textColor: Color = Color.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    spacing: Dp = 8.dp,
    thumbSize: Dp? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    isError: Boolean = false,
    showRipple: Boolean = true,
    onCheckedChange: (Boolean) -> Unit
) {
    // The whole box is the click target and has no indication of its own, so tapping the label
    // also toggles. It reports the negated value, so checked = true sends false.
    Box(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            role = Role.Checkbox
        ) { onCheckedChange(!checked) },
        contentAlignment = Alignment.CenterStart
    ) {
        if (text != null) {
            // The label starts right after the checkbox
            Text(
                text = text,
                modifier = Modifier.padding(start = (thumbSize ?: DefaultThumbSize) + spacing),
                color = textColor,
                maxLines = maxLines,
                style = textStyle.withDefaultTextStyle()
            )
        }
        // Without showRipple the ripple configuration is cleared
        val rippleConfiguration = if (showRipple) {
            val rippleColor = LocalAppColors.current.pressedOverlay
            // In a light theme a bright overlay (luminance above 0.5, such as white at 1.0) gets
            // the strong set and a darker one gets the medium set. In a dark theme the subtle set
            // is used whatever the color.
            val rippleAlpha = if (!isSystemInDarkTheme()) {
                if (rippleColor.luminance() > 0.5) {
                    RippleAlphas.getStrongAlpha()
                } else {
                    RippleAlphas.getMediumAlpha()
                }
            } else {
                RippleAlphas.getSubtleAlpha()
            }
            // Dragged, focused and hovered alphas come from the chosen set, but the pressed alpha
            // is always 0.18f.
            RippleConfiguration(
                rippleColor,
                RippleAlpha(rippleAlpha.draggedAlpha, rippleAlpha.focusedAlpha, rippleAlpha.hoveredAlpha, 0.18f)
            )
        } else {
            null
        }
        // Only CheckboxIcon sees this ripple configuration; the label is drawn outside the
        // provider.
        CompositionLocalProvider(LocalRippleConfiguration provides rippleConfiguration) {
            CheckboxIcon(
                size = thumbSize,
                checked = checked,
                onCheckedChange = onCheckedChange,
                enabled = enabled,
                interactionSource = interactionSource,
                isError = isError
            )
        }
    }
}
