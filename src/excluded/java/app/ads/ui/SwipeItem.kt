/*
 * Renders a deck of up to two cards and ties the background card's scale to the foreground card's
 * drag. Drag updates go from DraggableCard to onDrag and grow the background card toward full
 * size. A finished swipe can come from a drag or from the clickHandler content's callback. Either
 * way it resets that scale and reports the card and direction through onSwiped. The background
 * card is emitted first, so the foreground card is drawn above it.
 */
package app.ads.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * Stack of two cards: a slightly scaled-down background card and a
 * draggable foreground card. Without a background card a loading
 * placeholder is shown while the hint is visible.
 */
@Composable
fun swipeItem(
        isDismissed: Boolean,
        isRight: Boolean,
        swipeController: DraggableCardState,
        background: SympathyCard?,
        foreground: SympathyCard?,
        showHint: Boolean,
        onDrag: (Float, Boolean, SwipeDirection, Float) -> Unit,
        onClick: () -> Unit,
        onDragged: (SwipeDirection) -> Unit,
        onSwiped: (SympathyCard, SwipeDirection) -> Unit,
        clickHandler: @Composable (
                modifier: Modifier,
                user: SympathyCard?,
                isClickable: Boolean,
                onSwipe: (SwipeDirection) -> Unit
        ) -> Unit
) {
        // This scope is tied to the composition and runs the suspending snapTo calls from the
        // plain callbacks below.
        val scope = rememberCoroutineScope()
        // Scale of the card lying under the foreground card
        val backgroundScale = remember { Animatable(0.95f) }
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                if (background != null) {
                        // Keyed by the card id, so a different background card starts with fresh
                        // composition state instead of reusing the previous card's.
                        key("background_" + background.id) {
                                clickHandler(
                                        Modifier.graphicsLayer {
                                                scaleX = backgroundScale.value
                                                scaleY = backgroundScale.value
                                        },
                                        background,
                                        true,
                                        {}
                                )
                        }
                } else if (!isDismissed && showHint) {
                        // The placeholder appears only when there is no background card, the deck
                        // is not dismissed and the hint is shown. Otherwise the area behind the
                        // foreground stays empty.
                        ShimmerContent(Modifier.padding(bottom = 56.dp))
                }
                if (foreground != null) {
                        key(foreground.id) {
                                // Dragging is allowed only when the deck is not dismissed and
                                // isRight is true.
                                val canSwipe = !isDismissed && isRight
                                // A swipe finished by dragging calls onDragged first, then resets
                                // the scale, then calls onSwiped. During a drag the background
                                // scale is 0.95 + 0.05 × progress. For example, a progress of 0.5
                                // gives 0.975 and a progress of 1 gives full size.
                                DraggableCard(
                                        modifier = null,
                                        swipeable = canSwipe,
                                        swipeController = swipeController,
                                        onClick = onClick,
                                        onSwiped = { direction ->
                                                onDragged(direction)
                                                scope.launch { backgroundScale.snapTo(0.95f) }
                                                onSwiped(foreground, direction)
                                        },
                                        onDragged = { offsetX, dragging, direction, progress, _ ->
                                                onDrag(offsetX, dragging, direction, progress)
                                                scope.launch { backgroundScale.snapTo(0.95f + 0.05f * progress) }
                                        },
                                        content = {
                                                clickHandler(Modifier, foreground, false) { direction ->
                                                        scope.launch { backgroundScale.snapTo(0.95f) }
                                                        // This path resets the scale and reports the card
                                                        // but never calls onDragged, unlike the drag path.
                                                        onSwiped(foreground, direction)
                                                }
                                        }
                                )
                        }
                }
        }
}
