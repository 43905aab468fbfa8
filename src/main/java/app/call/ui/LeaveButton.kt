/*
 * A row-scoped placeholder that only shows the text "Leave", with no click handling.
 */
package app.call.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.LeaveButton() {
    Text(text = "Leave")
}
