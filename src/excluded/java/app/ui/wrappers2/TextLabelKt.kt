/*
 * Draws a single-line, ellipsized text label inside a box with a rectangular filled background and
 * 12 dp horizontal and 6 dp vertical padding.
 */
package app.ui.wrappers2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.calling.ThemeColors2

@Composable
fun drawText(text: String, modifier: Modifier = Modifier, color: Color?) {
    // The color argument sets the background, not the text. It has no default, so callers must
    // pass it, and passing null falls back to the theme's label background.
    val background: Color = color ?: ThemeColors2.localSurface.current.labelBackground
    Box(modifier.background(background, RectangleShape)) {
        Text(
            text,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = ThemeColors2.withDefaultTextStyle(LocalTextStyle.current)
        )
    }
}
