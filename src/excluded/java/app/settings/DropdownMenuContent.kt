/*
 * Renders one full-width dropdown item per reason-menu entry, in menu order, with a click action
 * built from that item's index, onSelect and dismissDialog.
 */
package app.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun ColumnScope.DropdownMenuContent(
    menu: DeleteProfileState.ReasonMenu,
    onSelect: (Int) -> Unit,
    dismissDialog: MutableState<Boolean>,
) {
    menu.items.forEachIndexed { index, item ->
        DropdownMenuItem(
            onClick = remember(onSelect, index) {
                // Keyed on onSelect and index, so each item reuses its click action across
                // recompositions until either of them changes.
                DismissDialogAction(index, onSelect, dismissDialog)
            },
            modifier = Modifier.fillMaxWidth(),
        ) {
            DropdownMenuItemContent(text = item)
        }
    }
}
