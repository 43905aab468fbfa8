/*
 * Wraps Compose's clickable with indication set to null; composed lets the modifier call remember
 * for each element.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

// Clickable without a ripple indication.
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // Remembered so the element keeps one interaction source across recompositions.
    clickable(
        remember { MutableInteractionSource() },
        indication = null
    ) {
        onClick.invoke()
    }
}
