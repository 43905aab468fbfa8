/*
 * Stand-in for me.saket.swipe:swipe (the artifact is served by no registry reachable here): a box
 * whose content is dragged sideways; let go past swipeThreshold, the action on that side (start
 * actions for a drag to the end, end actions for a drag to the start) runs its onSwipe, and the
 * content slides back. Only the members the project's code calls.
 */
package me.saket.swipe

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

class SwipeAction(
    val onSwipe: () -> Unit,
    val icon: @Composable () -> Unit,
    val background: Color,
)

class SwipeableActionsState {
    internal val animatable = Animatable(0f)

    /** How far the content is dragged, in pixels: negative towards the start. */
    val offset: State<Float> get() = animatable.asState()
}

@Composable
fun rememberSwipeableActionsState(): SwipeableActionsState = remember { SwipeableActionsState() }

@Composable
fun SwipeableActionsBox(
    modifier: Modifier = Modifier,
    state: SwipeableActionsState = rememberSwipeableActionsState(),
    startActions: List<SwipeAction> = emptyList(),
    endActions: List<SwipeAction> = emptyList(),
    swipeThreshold: Dp = 40.dp,
    backgroundUntilSwipeThreshold: Color = Color.DarkGray,
    content: @Composable BoxScope.() -> Unit,
) {
    val scope = rememberCoroutineScope()
    val thresholdPx = with(LocalDensity.current) { swipeThreshold.toPx() }
    val dragState = rememberDraggableState { delta ->
        val next = state.animatable.value + delta
        // A side with no action does not move.
        val allowed = (next > 0 && startActions.isNotEmpty()) || (next < 0 && endActions.isNotEmpty())
        scope.launch { state.animatable.snapTo(if (allowed) next else 0f) }
    }
    Box(
        modifier = modifier
            .draggable(dragState, Orientation.Horizontal, onDragStopped = {
                val offset = state.animatable.value
                if (abs(offset) >= thresholdPx) {
                    (if (offset > 0) startActions else endActions).firstOrNull()?.onSwipe?.invoke()
                }
                state.animatable.animateTo(0f)
            })
            .offset { IntOffset(state.animatable.value.roundToInt(), 0) },
        content = content,
    )
}
