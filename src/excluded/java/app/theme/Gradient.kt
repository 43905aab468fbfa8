/*
 * Helpers that turn Long colour values into pairs of Compose Color, and that turn a pair of Colors
 * into a Brush.
 */
package app.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import app.color.ColorFactory
import app.util.ListUtils

fun selectColorPair(
    isRightToLeft: Boolean,
    leftPair: Pair<Long, Long>,
    rightPair: Pair<Long, Long>
): Pair<Color, Color> {
    // Right-to-left picks leftPair, and any other case picks rightPair.
    val selected = if (isRightToLeft) leftPair else rightPair
    val firstLong = selected.first
    val secondLong = selected.second
    return Pair(
        ColorFactory.fromArgb(firstLong),
        ColorFactory.fromArgb(secondLong)
    )
}

fun pairOfChosenColor(
    key: Long,
    correction: Long,
    isPrimary: Boolean
): Pair<Color, Color> {
    val resolved = if (isPrimary) key else correction
    val v = ColorFactory.fromArgb(resolved)
    // Both halves are the same Color, so passing this pair to colorsToBrush yields a SolidColor
    // rather than a two-colour brush.
    return Pair(v, v)
}

fun colorsToBrush(
    left: Color,
    right: Color
): Brush {
    // Identical colors need no gradient.
    if (left == right) {
        return SolidColor(left)
    }
    return Brush.a(ListUtils.of(left, right))
}
