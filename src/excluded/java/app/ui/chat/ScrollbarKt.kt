/*
 * Provides the drawing primitive for scrollbar thumbs and factories that attach a scrollbar drawer
 * to a modifier. drawVerticalScrollbar places a fixed-thickness rectangle at the left or right
 * edge and measures its offset from the top or, when reversed, from the bottom. The factories pick
 * the drawer by state type and wrap it in a composed modifier.
 */
package app.ui.chat

import android.view.ViewConfiguration
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.unit.dp

val scrollbarThickness = 4.dp

/**
 * Fade length follows the platform's scroll bar fade duration.
 */
val fadeAnimationSpec: TweenSpec<Float> = tween<Float>(ViewConfiguration.getScrollBarFadeDuration())

fun DrawScope.drawVerticalScrollbar(
    reverseDirection: Boolean,
    atEnd: Boolean,
    color: Color,
    alpha: () -> Float,
    thumbLength: Float,
    thumbOffset: Float
) {
    val scrollbarWidth = scrollbarThickness.toPx()
    val topLeft =
            Offset(
                    if (atEnd) size.width - scrollbarWidth else 0f,
                    if (reverseDirection) {
                        // Example: height 800, offset 100 and length 200 place the thumb at 500 to
                        // 700, mirroring 100 to 300.
                        size.height - thumbOffset - thumbLength
                    } else {
                        thumbOffset
                    }
            )
    val size = Size(scrollbarWidth, thumbLength)

    drawRect(color = color, topLeft = topLeft, size = size, alpha = alpha())
}

fun scrollbarModifier(
    flags: Int,
    state: ScrollState,
    modifier: Modifier
): Modifier {
    // A clear 4 bit sets the drawer's second argument to true.
    val isVertical = (flags and 4) == 0
    val drawer = VerticalScrollbarDrawer(state, isVertical)
    return modifier.composed(NoInspectorInfo, RecordingLayoutContent(drawer))
}

fun Modifier.stateScrollbarModifier(
    state: LazyListState,
    flags: Int
): Modifier {
    val isVertical = (flags and 4) == 0
    val drawer = LazyScrollbarDrawer(state, isVertical)
    return this.composed(NoInspectorInfo, RecordingLayoutContent(drawer))
}
