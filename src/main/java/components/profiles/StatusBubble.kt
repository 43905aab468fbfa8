/*
 * Draws a pill-shaped badge holding one line of text. The background uses the given color, or the
 * theme's badgeBackground when color is null. The caller's modifier comes before the background in
 * the chain, so any padding it adds lies outside the colored shape.
 */
package components.profiles

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.theme.AppTheme
import app.theme.applyCenteredLineHeight

@Composable
fun StatusBubble(
    text: String,
    modifier: Modifier = Modifier,
    color: Color? = null
) {
    Box(
        modifier = modifier.background(color ?: AppTheme.colors.badgeBackground, CircleShape),
        contentAlignment = Alignment.TopStart
    ) {
        // The 12dp and 6dp padding sits inside the background, which keeps the text clear of the
        // rounded ends. Text that is too long ends in an ellipsis instead of wrapping.
        Text(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            text = text,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = LocalTextStyle.current.applyCenteredLineHeight()
        )
    }
}
