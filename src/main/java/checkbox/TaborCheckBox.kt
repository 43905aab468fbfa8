package checkbox

import androidx.compose.material.Checkbox
import androidx.compose.material.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A check box; a round one marks the chosen option of a group. A click passes the opposite of
 * [checked] to [onCheckedChange].
 */
@Composable
fun TaborCheckBox(
    checked: Boolean,
    modifier: Modifier = Modifier,
    isRound: Boolean = false,
    onCheckedChange: (Boolean) -> Unit,
) {
    if (isRound) {
        RadioButton(selected = checked, onClick = { onCheckedChange(!checked) }, modifier = modifier)
    } else {
        Checkbox(checked = checked, onCheckedChange = onCheckedChange, modifier = modifier)
    }
}
