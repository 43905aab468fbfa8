/*
 * Puts a single "Drawer" label with 16 dp padding into the caller's column. As a ColumnScope
 * extension, it can only be called inside a Column.
 */
package app.actions

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.DrawerScaffoldContent() {
    Text(
        text = "Drawer",
        modifier = Modifier.padding(16.dp)
    )
}
