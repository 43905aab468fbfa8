/*
 * Row content for a button that shows only the text Clear.
 */
package app.call.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

val ClearButtonContent: @Composable RowScope.() -> Unit = {
    Text("Clear")
}
