/*
 * Draws the rate card, or nothing when the state is not visible. The card is a SearchMainCard with
 * a transparent fill, so a two-color linear gradient shows through. A faint arrows image is
 * painted over it at 15% opacity and unscaled, with RateCardContent inside.
 */
package app.search.ui

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.search.model.SearchCardState
import app.ui.calling.ThemeColors2
import ru.dalmenix.search.R

/**
 * Matches an opening or closing tag whose name follows the angle bracket directly, plus any
 * attributes up to the next '>', such as "<b>", "</b>" or "<span class=x>"; a '<' followed by a
 * space does not match.
 */
val htmlTagPattern = Regex("<(/?)(\\w+)[^>]*>")

@Composable
fun RateCard(state: SearchCardState, onProfileUpClick: () -> Unit) {
    if (!state.isVisible) return
    val colors = ThemeColors2.localColors.current
    val gradient = Brush.linearGradient(listOf(colors.rateGradientStart, colors.rateGradientEnd))

    val density = LocalDensity.current
    // Alignment offsets are in pixels, so both dp values are rounded to pixels with the current
    // density.
    val decline = with(density) { 24.dp.roundToPx() }
    val raiseBordersIfNoResults = with(density) { 10.dp.roundToPx() }
    // Pushes the arrows image past the card's right and top edges.
    val arrowsAlignment = remember(decline, raiseBordersIfNoResults) {
        // At density 1, a 360px-wide space and a 300px-wide image give x = 360 - 300 + 24 = 84 and
        // y = -10.
        Alignment { size, space, _ ->
            IntOffset(space.width - size.width + decline, -raiseBordersIfNoResults)
        }
    }

    SearchMainCard(
        modifier = Modifier
            .background(gradient)
            .paint(
                painterResource(R.drawable.bg_search_card_arrows),
                alignment = arrowsAlignment,
                contentScale = ContentScale.None,
                alpha = 0.15f
            ),
        color = Color.Transparent,
        decorated = true
    ) {
        RateCardContent(state = state, onClick = onProfileUpClick)
    }
}
