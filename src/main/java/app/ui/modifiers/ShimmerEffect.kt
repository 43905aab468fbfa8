/*
 * A composed modifier that measures its element and uses that size to sweep a diagonal gradient
 * across it. Size lives in remembered state that onGloballyPositioned updates, so the first frame
 * uses zero width and the sweep gets its range only after layout.
 */
package app.ui.modifiers

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize

/**
 * Placeholder look of a loading skeleton: a light band sweeps endlessly across the element's
 * grey background, once a second.
 */
fun Modifier.shimmerEffect(): Modifier = composed {
    var size by remember { mutableStateOf(IntSize.Zero) }
    val transition = rememberInfiniteTransition(label = "shimmer")
    // The band's start runs from two widths left of the element to two widths right. On a 100 px
    // element it goes from -200 to 200, so for half of each second the band lies outside the
    // element.
    val start by transition.animateFloat(
        initialValue = -2f * size.width,
        targetValue = 2f * size.width,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1000)),
        label = "shimmerStart",
    )
    // Both gradient ends are the same darker gray, so everywhere outside the band the element
    // shows that flat gray.
    background(
        Brush.linearGradient(
            colors = listOf(Color(0xFFDDDDDD), Color(0xFFF2F2F2), Color(0xFFDDDDDD)),
            start = Offset(start, 0f),
            end = Offset(start + size.width, size.height.toFloat()),
        )
    ).onGloballyPositioned { size = it.size }
}
