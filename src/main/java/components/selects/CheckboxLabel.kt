/*
 * Draws a 24dp checkbox icon with an optional text label, and makes the whole box a click target
 * that flips the checked state. Clicks on the label go through the Box's clickable, and clicks on
 * the icon go through IconToggleButton. Both paths pass the negation of checked to onCheckedChange
 * and report to the same interactionSource. The caller owns the state and must feed the new value
 * back as checked.
 */
package components.selects

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import resources.R
import app.ui.calling.ThemeColors2
import app.theme.ThemeRipple

@Composable
fun CheckboxLabel(
    checked: Boolean,
    modifier: Modifier = Modifier,
    text: String? = null,
    enabled: Boolean = true,
    style: TextStyle = MaterialTheme.typography.body2,
    iconSpacing: Dp = 8.dp,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    selected: Boolean = false,
    onCheckedChange: (Boolean) -> Unit
) {
    val role = Role.Checkbox
    // The remember is keyed on checked and onCheckedChange, so the lambda is rebuilt when either
    // changes and never negates a stale value. For example, with checked = true, a tap calls
    // onCheckedChange(false).
    val onClick = remember(checked, onCheckedChange) {
        { onCheckedChange(!checked) }
    }
    // indication is null so the Box draws no ripple of its own; press feedback shows only through
    // the toggle button, which shares this interactionSource.
    Box(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                role = role,
                onClick = onClick
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        if (text != null) {
            // Start padding of 32dp plus iconSpacing (40dp by default) leaves room for the icon,
            // which is drawn over the same start edge of the Box.
            Text(
                text = text,
                // Add a padding of the size of the checkbox before to maintain the spacing between
                // icon and label
                modifier = Modifier.padding(start = 32.dp + iconSpacing),
                style = with(ThemeColors2) { style.withDefaultTextStyle() }
            )
        }
        // The ripple override applies only inside this block, so only the toggle button gets the
        // primary-colored ripple at 0.18 alpha, adjusted for the dark or light system theme.
        CompositionLocalProvider(
            LocalRippleConfiguration provides ThemeRipple(MaterialTheme.colors.primary, 0.18f)
                .createRippleConfiguration(isSystemInDarkTheme())
        ) {
            IconToggleButton(
                checked = checked,
                onCheckedChange = onCheckedChange,
                enabled = enabled,
                interactionSource = interactionSource
            ) {
                // selected and checked together pick one of four drawables.
                val painter = if (selected) {
                    painterResource(if (checked) R.drawable.checkbox_selected_checked else R.drawable.checkbox_selected_unchecked)
                } else {
                    painterResource(if (checked) R.drawable.checkbox_checked else R.drawable.checkbox_unchecked)
                }
                // Color.Unspecified leaves the checked drawables in their own colors; only the
                // unchecked icons are tinted with checkboxIconColor.
                val tint = if (checked) Color.Unspecified else colorResource(R.color.checkboxIconColor)
                Icon(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = tint
                )
            }
        }
    }
}
