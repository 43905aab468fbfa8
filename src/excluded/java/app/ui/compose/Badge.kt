/*
 * Draws a circular count badge. Its minimum size grows with the large-font setting and with an
 * optional border. The count text is capped at "99+" and never shown below zero.
 */
package app.ui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.calling.ThemeColors2

@Composable
fun CountBadge(
    count: Int,
    modifier: Modifier,
    backgroundPrimary: Color = ThemeColors2.localSurface.current.badgeFill,
    background: Color = ThemeColors2.localSurface.current.badgeText,
    badgeBackground: BorderStroke?,
) {
    val isLargeFont = ThemeColors2.isLargeFont()
    // Normal font gives 20dp whether or not there is a border; large font gives 30dp with a border
    // and 26dp without.
    val height = when {
        isLargeFont.not() -> 20
        badgeBackground != null -> 30
        else -> 26
    }
    // Large font gets 6dp side padding, otherwise 5dp, so wide counts keep some room inside the
    // circle.
    val horizontalPadding = if (isLargeFont) 6 else 5
    Box(
        modifier = modifier
            .heightIn(min = height.dp)
            .widthIn(min = height.dp)
            .background(backgroundPrimary, CircleShape)
            .then(
                if (badgeBackground != null) {
                    // The border is drawn only when a stroke is passed, using its width and brush
                    // on the same circle shape.
                    Modifier.border(badgeBackground.width, badgeBackground.brush, CircleShape)
                } else {
                    Modifier
                }
            )
            .padding(horizontal = horizontalPadding.dp),
        contentAlignment = Alignment.Center
    ) {
        // Shown as 150 → "99+", -3 → "0", 7 → "7"; the background parameter is used as the text
        // colour.
        Text(
            text = if (count > 99) "99+" else count.coerceAtLeast(0).toString(),
            color = background,
            softWrap = false,
            maxLines = 1,
            style = ThemeColors2.localOnSurface.current.counter,
        )
    }
}
