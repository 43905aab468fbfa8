/*
 * Renders a checkbox icon with an optional text label beside it, where tapping anywhere in the row
 * toggles the state. The caller owns the state: both the row click and the icon button report the
 * new value through onCheckedChange, and the checkbox only changes once the caller passes back a
 * new checked. One interactionSource is shared by the row's clickable and the IconToggleButton, so
 * a press on the label also drives the icon's ripple. The icon's drawable and tint are both picked
 * from checked.
 */
@file:JvmName("CheckboxKt")

package ru.dalmenix.search2.presentation.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R
import ru.dalmenix.search2.presentation.ui.verticalAlignment
import ru.dalmenix.search2.presentation.utils.TintRippleTheme

@Composable
fun CheckboxLabel(
    checked: Boolean,
    modifier: Modifier = Modifier,
    label: String? = null,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onCheckedChange: (Boolean) -> Unit
) {
    // The row's clickable has no indication of its own, so any press feedback comes only from the
    // icon button's ripple through the shared interactionSource.
    Box(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            role = Role.Checkbox
        ) {
            // The row sends the opposite of the current value, so checked = false gives
            // onCheckedChange(true); it flips again only after the caller updates checked.
            onCheckedChange(checked.not())
        },
        contentAlignment = Alignment.CenterStart
    ) {
        label?.let {
            // Box stacks its children at CenterStart, so the 40.dp start padding keeps the label
            // from drawing under the icon button.
            Text(
                text = it,
                modifier = Modifier.padding(start = 40.dp),
                style = MaterialTheme.typography.body2.verticalAlignment()
            )
        }

        // The TintRippleTheme, built from the primary color and 0.18f, is provided only around the
        // icon button, so no other content picks it up.
        CompositionLocalProvider(
            LocalRippleTheme provides TintRippleTheme(
                MaterialTheme.colors.primary,
                0.18f
            )
        ) {
            // Taps on the icon are handled by the button itself, which passes its toggled value to
            // the same onCheckedChange.
            IconToggleButton(
                checked = checked,
                onCheckedChange = onCheckedChange,
                enabled = enabled,
                interactionSource = interactionSource
            ) {
                Icon(
                    painter = painterResource(
                        if (checked) {
                            R.drawable.ic_checkbox_selected
                        } else {
                            R.drawable.ic_checkbox
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = if (checked) {
                        // An Unspecified tint leaves the selected drawable's own colors as they
                        // are.
                        Color.Unspecified
                    } else if (isSystemInDarkTheme()) {
                        // The unchecked grey follows the system dark theme setting, not the
                        // MaterialTheme colors.
                        Color(0xFF848484)
                    } else {
                        Color(0xFFBDBDBD)
                    }
                )
            }
        }
    }
}
