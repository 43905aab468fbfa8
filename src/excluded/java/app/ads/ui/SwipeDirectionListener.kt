/*
 * A drag callback that copies each drag update into shared Compose state. It records whether the
 * card is moved, how far the swipe has progressed, and which side hint should show.
 */
package app.ads.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

/**
 * Updates the drag state and, until the user dismissed the card,
 * the left and right swipe hints.
 */
class SwipeDirectionListener(
        val isDragged: MutableState<Boolean>,
        val cardOffset: MutableFloatState,
        val userDismissed: MutableState<Boolean>,
        val isShowLeftHint: MutableState<Boolean>,
        val isShowRightHint: MutableState<Boolean>
) : (Float, Boolean, SwipeDirection, Float) -> Unit {
        override fun invoke(
                offsetX: Float,
                offsetY: Boolean,
                direction: SwipeDirection,
                progress: Float
        ) {
                // Any nonzero horizontal offset counts as dragging, and only an offset of exactly
                // 0 clears it.
                isDragged.value = offsetX != 0f
                cardOffset.floatValue = progress
                // Once userDismissed is true, the hints keep their last values. Before that, at
                // most one hint is true, and both are false when offsetY is false.
                if (!userDismissed.value) {
                        isShowLeftHint.value = offsetY && direction == SwipeDirection.Left
                        isShowRightHint.value = offsetY && direction == SwipeDirection.Right
                }
        }
}
