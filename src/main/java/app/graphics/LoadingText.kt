/*
 * Shows a text-shaped placeholder that waits a short delay and then draws lineCount rounded bars
 * of random width with a shimmer sweeping over them. Until the delay ends, it draws an empty
 * Spacer of the same total height, so the surrounding layout keeps its size when the bars appear.
 * The height of each bar and the gap between bars both come from the given text style.
 */
package app.graphics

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlin.random.Random
import kotlin.ranges.ClosedRange
import com.valentinilk.shimmer.LocalShimmerTheme
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer
import app.theme.AppTheme

@Composable
fun LoadingText(
    textStyle: TextStyle,
    delayMillis: Int = 150,
    lineCount: Int = 1, // 行数
    cornerRadius: Dp = 6.dp, // 角丸
    range: ClosedRange<Float> = 0.38f..0.62f, // 幅のばらつき
) {
    val density = LocalDensity.current
    // Each bar is as tall as the font size in dp, and the gap between bars is the full line
    // height, not the line height minus the font size.
    val lineH = with(density) { textStyle.fontSize.toDp() }
    val lineGap = with(density) { textStyle.lineHeight.toDp() }

    var isVisible by remember { mutableStateOf(false) }

    // Keyed on Unit, so the delay runs once when this composable enters composition, and a later
    // change to delayMillis does not restart it.
    LaunchedEffect(Unit) {
        delay(delayMillis.toLong())
        isVisible = true
    }

    if (isVisible) {
        // The shimmer sweep lasts 800 ms at constant speed and restarts from the beginning on each
        // cycle.
        val shimmerTheme = LocalShimmerTheme.current.copy(
            animationSpec = infiniteRepeatable(tween(800, easing = LinearEasing), RepeatMode.Restart)
        )

        Column(
            modifier = Modifier.shimmer(
                rememberShimmer(
                    ShimmerBounds.View,
                    shimmerTheme
                )
            ),
            verticalArrangement = Arrangement.spacedBy(lineGap),
            horizontalAlignment = Alignment.Start
        ) {
            repeat(lineCount) {
                // Each bar's width fraction is spread evenly over range.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(
                            range.start + Random.nextFloat() * (range.endInclusive - range.start)
                        )
                        .height(lineH)
                        .background(
                            AppTheme.colors.placeholder,
                            RoundedCornerShape(cornerRadius)
                        )
                )
            }
        }
    } else {
        // Matches the Column's height: with 16dp bars, 24dp gaps and three lines, 16×3 + 24×2 =
        // 96dp, and with one line the gap term is zero.
        Spacer(
            modifier = Modifier.height(lineH * lineCount + lineGap * (lineCount - 1))
        )
    }
}
