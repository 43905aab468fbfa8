package badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Dp

/**
 * The badges under a card's photo, laid out in lines as wide as the card, [spacing] apart; only
 * the lines whose numbers [lines] names are shown (each photo page shows its own two), stacked
 * from the top.
 */
object AuthRepository {

    @Composable
    fun BadgeLayout(modifier: Modifier, lines: List<Int>, content: @Composable () -> Unit, spacing: Dp) {
        Layout(content = content, modifier = modifier) { measurables, constraints ->
            val gap = spacing.roundToPx()
            val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
            // Each badge's line and its x within the line, lines filled left to right.
            val lineOf = IntArray(placeables.size)
            val xOf = IntArray(placeables.size)
            var line = 0
            var x = 0
            placeables.forEachIndexed { i, placeable ->
                if (x > 0 && x + placeable.width > constraints.maxWidth) {
                    line++
                    x = 0
                }
                lineOf[i] = line
                xOf[i] = x
                x += placeable.width + gap
            }
            val shown = lines.filter { l -> lineOf.any { it == l } }
            val heights = shown.map { l -> placeables.indices.filter { lineOf[it] == l }.maxOf { placeables[it].height } }
            val height = (heights.sum() + gap * (heights.size - 1).coerceAtLeast(0)).coerceIn(constraints.minHeight, constraints.maxHeight)
            layout(constraints.maxWidth, height) {
                var y = 0
                shown.forEachIndexed { index, l ->
                    placeables.indices.filter { lineOf[it] == l }.forEach { placeables[it].place(xOf[it], y) }
                    y += heights[index] + gap
                }
            }
        }
    }
}
