package app.selects

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * The box of SelectCheckbox. A null size keeps the Material default; an error draws the unchecked
 * box in the error color.
 */
@Composable
internal fun CheckboxIcon(
    size: Dp?,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    isError: Boolean
) {
    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = if (size != null) Modifier.size(size) else Modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        colors = if (isError) {
            CheckboxDefaults.colors(uncheckedColor = MaterialTheme.colors.error)
        } else {
            CheckboxDefaults.colors()
        }
    )
}
