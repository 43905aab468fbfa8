/*
 * Wraps MenuContent for the stored dismissKey in a raised surface and passes the caller's
 * onDismiss straight through.
 */
package app.actions

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal class DismissDialogContent(private val dismissKey: Int) {

    @Composable
    operator fun invoke(onDismiss: () -> Unit) {
        // The Int overload of RoundedCornerShape takes a percent of the shorter side, not dp.
        Surface(shape = RoundedCornerShape(12), elevation = 4.dp) {
            MenuContent(dismissKey, onDismiss)
        }
    }
}
