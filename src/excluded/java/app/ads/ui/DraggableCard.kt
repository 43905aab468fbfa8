/*
 * Wraps content in a Box that follows horizontal drags through a single Animatable offset. The
 * pointer handler writes that offset. OffsetCollector observes it and reports each value to
 * onSwipe. ScaleLayerLambda reads it to transform the layer. All of these share offset, dragLocked
 * and the measured width and height, and all of it is remembered so that it lives across
 * recompositions.
 */
package app.ads.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.layout.onSizeChanged
import kotlinx.coroutines.CoroutineScope

@Composable
fun DraggableCard(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    cardState: DraggableCardState,
    onDragStart: () -> Unit,
    onStartAnimate: (SwipeDirection) -> Unit,
    onSwipe: (Float, Boolean, SwipeDirection, Float, Boolean) -> Unit,
    content: @Composable () -> Unit
) {
    val scope: CoroutineScope = rememberCoroutineScope()
    val offset: Animatable<Float, AnimationVector1D> = remember { Animatable(0.0f) }
    // DragChangeHandler reads this flag and ignores drag moves while it is true, and OffsetEmitter
    // passes it on to onSwipe.
    val dragLocked: MutableState<Boolean> = remember { mutableStateOf(false) }
    // ScaleFactorCalculator fills this with the measured width. OffsetEmitter treats 0 as not yet
    // measured and then reports Center with zero opacity.
    val widthState: MutableFloatState = remember { mutableFloatStateOf(0f) }
    val sizeState: MutableFloatState = remember { mutableFloatStateOf(0f) }
    val velocityTracker: VelocityTracker = remember { VelocityTracker() }

    // Keyed on the width, so the effect restarts whenever the card is first measured or resized.
    LaunchedEffect(widthState.floatValue) {
        DraggableCardEffect(
            cardState = cardState,
            offset = offset,
            widthState = widthState
        )
    }
    // Keyed on Unit, so a single collector runs for as long as the card stays in composition.
    LaunchedEffect(Unit) {
        OffsetCollector(
            offset = offset,
            onSwipe = onSwipe,
            widthState = widthState,
            dragLocked = dragLocked
        )
    }
    val pointerInput = Modifier
        .onSizeChanged(remember { ScaleFactorCalculator(widthState = widthState, heightState = sizeState) })
        .pointerInput(
            enabled,
            remember(onDragStart, enabled, offset, velocityTracker, scope, onStartAnimate) {
                DraggableCardPointerHandler(
                    enabled = enabled,
                    onDragStart = onDragStart,
                    offset = offset,
                    velocityTracker = velocityTracker,
                    scope = scope,
                    widthState = widthState,
                    onSwipe = onStartAnimate,
                    dragLocked = dragLocked
                )
            }
        )



    // Remembered per offset, so the layer block is built once rather than on every recomposition.
    val graphicsLayer = remember(offset) {
        ScaleLayerLambda(offset, widthState, sizeState)
    }


    Box(
        modifier = modifier
            .then(pointerInput)
            .graphicsLayer(graphicsLayer)
    ) {
        content()
    }
}
