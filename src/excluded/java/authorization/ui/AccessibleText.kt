/*
 * Draws a pill-shaped badge: a soft circular shadow, a translucent background and a thin border
 * wrap one line-limited text, with an optional small dot before it. Screen readers get a separate
 * accessibility string instead of the visible text. All colours come from the app colour
 * composition local, so the badge follows the active theme.
 */
package authorization.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import designsystem.LocalAppColors
import designsystem.LocalAppTypography
import designsystem.resolveTextStyle

/**
 * maxLines has no default. Because softWrap is false, the text breaks only at explicit line
 * breaks, so maxLines caps those lines, and any text that overflows ends in an ellipsis.
 */
@Composable
fun AccessibleText(
    text: String,
    accessibilityText: String,
    modifier: Modifier = Modifier,
    maxLines: Int,
    withBorder: Boolean = false,
) {
    // The shadow comes before alpha, so it draws at full strength while the background, border,
    // dot and text render at 70%. Padding comes last, so the background and border cover the
    // padded area.
    Row(
        // Screen readers announce only the accessibility text, not the visible one.
        modifier = modifier
            .clearAndSetSemantics { contentDescription = accessibilityText }
            .dropShadow(
                shape = CircleShape,
                shadow = Shadow(
                    radius = 6.dp,
                    color = Color.Black.copy(alpha = 0.056f),
                    offset = DpOffset(0.dp, 4.dp),
                ),
            )
            .alpha(0.7f)
            .background(LocalAppColors.current.badgeBackground, CircleShape)
            .border(0.5.dp, LocalAppColors.current.badgeBorder, CircleShape)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When withBorder is true, a 5 dp filled circle in the indicator colour sits before the
        // text, 4 dp away by the row's spacing.
        if (withBorder) {
            Box(
                Modifier
                    .size(5.dp)
                    .background(LocalAppColors.current.badgeIndicator, CircleShape),
            )
        }
        // Size and line height are converted from dp, so they ignore the user's font scale: at
        // fontScale 1.3, 16.dp.toSp() is about 12.3 sp, which still renders at 16 dp.
        Text(
            text = text,
            color = LocalAppColors.current.badgeText,
            style = resolveTextStyle(LocalAppTypography.current.label),
            fontSize = with(LocalDensity.current) { 16.dp.toSp() },
            lineHeight = with(LocalDensity.current) { 18.dp.toSp() },
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = maxLines,
        )
    }
}
