/*
 * Draws a loading placeholder: a box that fills the available space in a given or theme-derived
 * color, with a progress spinner centered in it.
 */
package app.compose.callbacks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape

import app.ui.calling.ThemeColors2

/**
 * Full-size box filled with [color] (the theme surface color when null) showing a centered
 * progress indicator.
 */
@Composable
fun ColoredSurface(modifier: Modifier = Modifier, color: Color? = null): Unit {
    val backgroundColor: Color =
        color ?: ThemeColors2.current.surface

    // The background is added after fillMaxSize, so the fill covers the whole expanded area with
    // square corners.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor, RectangleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The spinner color always comes from the theme, even when the caller passes an explicit
        // fill color.
        CircularProgressIndicator(color = ThemeColors2.current.themeColorBoxContentColor)
    }
}
