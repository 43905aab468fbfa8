package app.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * The chat background's brush from a background theme's top and bottom colour.
 */
fun backgroundGradient(top: Color, bottom: Color): Brush = Brush.verticalGradient(listOf(top, bottom))
