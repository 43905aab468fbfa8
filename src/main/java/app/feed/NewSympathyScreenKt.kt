/*
 * Draggable card: horizontal drags move an Animatable offset by half the finger's movement, and a
 * release past 15% of the card width flies the card to 1.3 widths in that direction, while a
 * shorter drag springs it back to zero. onSizeChanged supplies the width and a pivot ratio, and
 * graphicsLayer rotates the card about that pivot in proportion to the offset. Every change of the
 * offset is reported to onSwipe with a placement, a rotation and two flags. The SwipeController
 * receives the same Animatable and the width once the card is measured.
 */
package app.feed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.layout.onSizeChanged

import kotlin.math.abs
import kotlin.math.tan

import kotlinx.coroutines.launch

@Composable
fun DraggableCard(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    swipeController: SwipeController = rememberSwipeController(),
    onTap: () -> Unit = {},
    onStartAnimate: (Placement) -> Unit,
    onSwipe: (Float, Boolean, Placement, Float, Boolean) -> Unit = { _, _, _, _, _ -> },
    content: @Composable () -> Unit
) {
    val scope = rememberCoroutineScope()
    // Horizontal offset in pixels. It is shared with swipeController, so the controller can move
    // the card too.
    val animatable = remember { Animatable(0f) }
    // Set true when a release starts the fly-off. Nothing here resets it, so later drags are
    // ignored and isSwiped stays false afterwards.
    var isDragging by remember { mutableStateOf(false) }
    var cardWidth by remember { mutableFloatStateOf(0f) }
    // Vertical transform origin as a fraction of the card height. Values above 1 put the pivot
    // below the card.
    var cardRatio by remember { mutableFloatStateOf(0f) }
    val velocityTracker = remember { VelocityTracker() }
    // The gesture block and the offset collector below outlive recompositions, so they call the
    // latest callbacks through these.
    val currentOnTap by rememberUpdatedState(onTap)
    val currentOnStartAnimate by rememberUpdatedState(onStartAnimate)
    val currentOnSwipe by rememberUpdatedState(onSwipe)

    // Keyed on cardWidth, so the controller gets 0 before the first layout and the real width
    // after each resize.
    LaunchedEffect(cardWidth) {
        swipeController.offsetAnimatable = animatable
        swipeController.swipeDistance = cardWidth
    }


    // Report every offset change to onSwipe
    LaunchedEffect(Unit) {
        // snapshotFlow emits only when the offset actually changes. cardWidth and isDragging are
        // read at the moment of each emission.
        snapshotFlow { animatable.value }.collect { value ->
            val threshold = 0.15F * cardWidth
            // With width 400 and offset 100, the rotation is 100 / 0.5 / 100 = 2. This differs
            // from the 8.75 degrees that graphicsLayer applies for the same offset.
            val rotation = if (cardWidth > 0) (value / 0.5F  / (cardWidth / 4)) else 0f
            // Center only occurs before the width is known. Once measured, an offset of exactly 0
            // reports Left.
            val placement = if (cardWidth > 0) {
                if (value > 0f) Placement.Right else Placement.Left
            } else Placement.Center
            // With width 400, the threshold is reached for |offset| between 60 and 400. A fly-off
            // to 520 leaves that range.
            val isSwipeThresholdReached = threshold <= abs(value) && abs(value) <= cardWidth
            val isSwiped = isSwipeThresholdReached && !isDragging
            currentOnSwipe(value, isSwiped, placement , rotation, isDragging)
        }
    }

    val gestureModifier =
        modifier
            .onSizeChanged { size ->
            cardWidth = size.width.toFloat()
            val contentHeight = size.height.toFloat()
            // Height of the pivot below the card, as a multiple of its height, used as the rotation origin
            val swipeHeight = (cardWidth * 0.47f)/tan(Math.toRadians(17.5)).toFloat().coerceAtLeast(0.01f) + contentHeight
            // With width 400 and height 600: 188 / tan(17.5°) ≈ 596, plus 600 gives 1196, so the
            // ratio is about 1.99.
            cardRatio = if (contentHeight > 0f) swipeHeight / contentHeight else 0f
        }
    .pointerInput(enabled) {
            if (enabled) {
                // onTap fires at the start of every drag, not on a tap without movement.
                detectHorizontalDragGestures(
                    onDragStart = { currentOnTap() },
                    onHorizontalDrag = { change, dragAmount ->
                        if (!isDragging) {
                            // Consuming the change keeps parent scrollers from also handling this
                            // drag.
                            change.consume()
                            velocityTracker.addPosition(change.uptimeMillis, change.position)
                            scope.launch {
                                // snapTo suspends, so it runs in a launched coroutine. The card
                                // moves half as far as the finger.
                                animatable.snapTo(animatable.value + dragAmount * 0.5f)
                            }
                        }
                    },
                    onDragEnd = {

                        val threshold = cardWidth * 0.15f
                        val offsetX =  abs(animatable.value)
                        val limit = cardWidth * 1.3f
                        val velocity = velocityTracker.calculateVelocity().x
                        velocityTracker.resetTracking()

                        scope.launch {
                            // With width 400, releases beyond 60 px fly to ±520. The velocity was
                            // read and the tracker reset before this, so the next gesture starts
                            // fresh.
                            if (offsetX > threshold) {
                                println("onDragEnd")
                                isDragging = true
                                // The direction passed here is the sign of the offset at release,
                                // the same sign used for flyTo.
                                currentOnStartAnimate(if (animatable.value > 0) Placement.Right else Placement.Left)

                                // Fly the card off screen in the drag direction
                                val flyTo = if (animatable.value > 0) limit else -limit
                                animatable.animateTo(
                                    flyTo, animationSpec = tween(450, easing = LinearEasing),
                                    initialVelocity = velocity
                                )
                            } else {
                                // tween without a duration uses its 300 ms default.
                                animatable.animateTo(0f, animationSpec = tween(easing = FastOutSlowInEasing))
                            }
                        }
                    }
                )
            }
        }

    Box(
        modifier =
            gestureModifier
                .graphicsLayer {
                    val offsetX = animatable.value

                    // The pivot is centred horizontally and cardRatio heights down from the top.
                    transformOrigin = TransformOrigin(0.5f, cardRatio)

                    val progress = if (cardWidth > 0) offsetX / cardWidth else 0f
                    // An offset of 200 on a 400 px card gives 17.5 degrees. At the 1.3-width
                    // limit, the rotation reaches 45.5 degrees.
                    rotationZ = progress * 35f
                },
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}
