/*
 * Makes a modifier clickable with no press indication, keeping one remembered interaction source
 * per call site.
 */
package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class RippleClickModifier(val onClick: () -> Unit) {

    @Composable
    operator fun invoke(modifier: Modifier) = with(remember { MutableInteractionSource() }) {
        // Passing indication as null means presses draw nothing.
        modifier.clickable(
            interactionSource = this,
            indication = null,
            onClick = remember(onClick) { { onClick() } }
        )
    }
}
