/*
 * Holds one drawer-content lambda with a ColumnScope receiver, so it fits a column-based drawer
 * slot, showing a padded placeholder label.
 */
package ru.dalmenix.search2.presentation.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

public val layoutsDrawerContent: @Composable() (ColumnScope.() -> Unit) = @Composable {
    Text("Drawer", Modifier.padding(16.dp))
}
