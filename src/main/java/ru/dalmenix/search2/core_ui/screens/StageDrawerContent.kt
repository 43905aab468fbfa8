/*
 * Supplies the staging drawer body, one text label with 16 dp padding, callable only within a
 * Column because it extends ColumnScope.
 */
package ru.dalmenix.search2.core_ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.StageDrawerContent() {
    Text(
        modifier = Modifier.padding(16.dp),
        text = "Drawer"
    )
}
