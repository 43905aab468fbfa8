/*
 * Shows a placeholder for count lines of text in the given style. For the first delay milliseconds
 * it reserves blank space of the same height. After that it swaps in a column of shimmering
 * rounded bars, one per line, each as tall as the font, with a random width fraction taken from
 * scale.
 */
package app.loading

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.TextStyle
import app.ui.calling.ThemeColors2
import com.valentinilk.shimmer.LocalShimmerTheme
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer
import kotlin.random.Random

@Composable
fun LoadingText(
    style: TextStyle,
    delay: Int = 150,
    count: Int,
    margin: Float = 6f,
    scale: ClosedFloatingPointRange<Float>,
) {
    val density = LocalDensity.current
    // Both fontSize and lineHeight are converted to dp here, so the style must give them in sp.
    val fontSize = with(density) { style.fontSize.toDp() }
    val lineHeight = with(density) {
        style.lineHeight.toDp()
    }

    val readyToShow = remember { mutableStateOf(false) }
    // The placeholder lines are shown only once the delay has passed
    LaunchedEffect(key1 = Unit) {
        // Fully qualified because the delay parameter shadows the coroutine function.
        kotlinx.coroutines.delay(delay.toLong())
        readyToShow.value = true
    }

    if (readyToShow.value) {
        val surface = ThemeColors2.localSurface.current
        // The shimmer uses window bounds and is applied once, on the Column, so all bars share a
        // single sweep that restarts every 800 ms.
        Column(
            modifier = Modifier.shimmer(
                rememberShimmer(
                    shimmerBounds = ShimmerBounds.Window,
                    theme = LocalShimmerTheme.current.copy(
                        animationSpec = infiniteRepeatable(
                            animation = tween(durationMillis = 800, easing = LinearEasing),
                            repeatMode = RepeatMode.Restart,
                        )
                    )
                )
            ),
            verticalArrangement = Arrangement.spacedBy(lineHeight),
            horizontalAlignment = Alignment.Start,
        ) {
            for (i in 0 until count) {
                // A width spread evenly over scale. The width is not remembered, so a
                // recomposition picks new widths.
                val width = scale.start + Random.nextFloat() * (scale.endInclusive - scale.start)
                // fillMaxWidth treats width as a fraction of the parent's width, so scale should
                // lie within 0..1; for example, a scale of 0.5..0.9 with a random draw of 0.5
                // gives 70%.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(width)
                        .height(fontSize)
                        .background(surface.placeholder, RoundedCornerShape(margin.dp))
                )
            }
        }
    } else {
        // Matches the column's height: count bars plus count - 1 gaps of lineHeight. For example,
        // a 16 dp font, a 24 dp line height and 3 lines give 3*16 + 2*24 = 96 dp.
        Spacer(
            modifier = Modifier
                .height(lineHeight * (count - 1) + fontSize * count)
        )
    }
}
