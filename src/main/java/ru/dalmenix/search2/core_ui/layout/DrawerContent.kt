/*
 * Fills a drawer with a single padded text label; as a ColumnScope extension it can only be called
 * inside a Column.
 */
package ru.dalmenix.search2.core_ui.layout

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.DrawerContent() {
    Text(
        modifier = Modifier.padding(16.dp),
        text = "Drawer"
    )
}
