/*
 * Draws a circular clickable Material Surface coloured from h1_2.h, and hands size, icon resource
 * and description to TintedSurfaceContent.
 */
package ui.widget

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.graphics.h1_2

@Composable
internal fun TintedSurface(iconRes: Int, contentDescription: String, size: Float, enabled: Boolean, onClick: () -> Unit) {
    // The Long colour is reinterpreted as a ULong because that is the packed form Color(ULong)
    // takes.
    Surface(
        onClick = onClick,
        enabled = enabled,
        shape = CircleShape,
        color = Color(h1_2.h.toULong())
    ) {
        TintedSurfaceContent(size, iconRes, contentDescription)
    }
}
