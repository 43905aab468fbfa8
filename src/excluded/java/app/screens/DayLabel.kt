/*
 * Draws a text label in a padded box whose shape, background, thin outline, text colour and
 * caption style all come from the theme's composition locals.
 */
package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.calling.LocalShapes
import app.ui.calling.LocalSurface
import app.ui.calling.LocalTypography

@Composable
fun DayLabel(
    label: String,
) {
    val shape = LocalShapes.current.labelShape
    val colors = LocalSurface.current
    // Background and border come before padding, so both cover the padded area and the text sits
    // 8dp and 6dp inside the outline.
    Box(
        modifier = Modifier
            .background(colors.labelBackground, shape)
            .border(0.5.dp, colors.outline, shape)
            .padding(horizontal = 8.dp, vertical = 6.dp)
    ) {
        Text(
            text = label,
            color = colors.primaryText,
            style = LocalTypography.current.caption,
        )
    }
}
