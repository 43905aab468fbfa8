/*
 * Renders a two-card swipe stack: the next item sits behind at a shared animated scale, and the
 * current item sits in a draggable card. Drag updates snap that scale in proportion to the offset.
 * An exit, started either by the drag or by the content's onSwipe callback, animates the scale to
 * 1 and then reports the item through onSwiped. All animations run in one composition-bound scope
 * and write the same Animatable.
 */
package app.feed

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

@Composable
fun CardStack(
    isBlocked: Boolean = false,
    swipeController: SwipeController,
    backgroundItem: FeedItem?,
    currentItem: FeedItem?,
    onDrag: (offsetX: Float, isDragging: Boolean, direction: Placement, progress: Float) -> Unit = { _, _, _, _ -> },
    onDragStart: () -> Unit = {},
    onDirectionChange: (Placement) -> Unit = {},
    onSwiped: (direction: Placement, item: FeedItem) -> Unit,
    content: @Composable (
        modifier: Modifier,
        item: FeedItem,
        isBackground: Boolean,
        onSwipe: (Placement) -> Unit
    ) -> Unit
) {
    // Coroutines launched here are cancelled when CardStack leaves the composition, and a pending
    // onSwiped call is dropped with them.
    val coroutineScope = rememberCoroutineScope()
    // This value survives item changes because it is remembered outside the key blocks. 0.95
    // matches the resting scale that SnapScaleAnimation gives at zero offset.
    val backgroundScale = remember { Animatable(0.95f) }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Nächste Karte (Hintergrund) - mit UNIQUE KEY für individuelle Recomposition
        if (backgroundItem != null) {
            // Keying by id gives each new background item a fresh composition instead of reusing
            // the previous item's state.
            key("background_${backgroundItem.id}") {
                content(
                    Modifier.graphicsLayer {
                        scaleX = backgroundScale.value
                        scaleY = backgroundScale.value
                    },
                    backgroundItem,
                    true, // isBackground = true
                    {}
                )
            }
        } else {
            // Platzhalter wenn keine nächste Karte da ist
            if (!isBlocked) SwipeShimmerView(modifier = Modifier.padding(bottom = 56.dp))
        }

        // Aktuelle Karte (vorne) - mit UNIQUE KEY
        if (currentItem != null) {
            key(currentItem.id) {
                DraggableCard(
                    enabled = !isBlocked,
                    swipeController = swipeController,
                    onTap = {
                        onDragStart()
                    },
                    onStartAnimate = { direction ->
                        onDirectionChange(direction)
                        coroutineScope.launch {
                            // The direction has already gone to onDirectionChange. This grows the
                            // background to full size and then reports the swipe.
                            SwipeExitAnimation(backgroundScale, onSwiped, direction, currentItem)
                        }
                    },
                    onSwipe = { offsetX, isDragging, direction, progress, isAnimOut ->
                        onDrag(offsetX, isDragging, direction, progress)
                        if (isAnimOut || swipeController.isAnimating()) // Snapnack Ausschalten
                            return@DraggableCard

                        coroutineScope.launch {
                            // This is skipped above while an exit runs, because snapTo would stop
                            // the running scale-up. Otherwise, an offsetX of 200 sets the scale to
                            // 0.975.
                            SnapScaleAnimation(offsetX, backgroundScale)
                        }
                    }
                ) {
                    key("current_${currentItem.id}") {
                        content(
                            Modifier,
                            currentItem,
                            false, // isBackground = false
                            { direction ->
                                onDragStart()
                                // The content's own onSwipe swipes through the controller and
                                // scales the background before onSwiped runs. Center does nothing.
                                coroutineScope.launch {
                                    SwipeDirectionHandler(
                                        direction,
                                        swipeController,
                                        backgroundScale,
                                        onSwiped,
                                        currentItem
                                    )
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}
