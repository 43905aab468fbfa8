/*
 * Places popup content in the dialog window, centered over the anchor rectangle and kept inside
 * the window. A full-size clickable Box with no indication dismisses on taps outside the content.
 * The content size is zero on first composition, so that pass uses the unclamped center.
 * onGloballyPositioned then stores the measured size, which triggers recomposition and clamping.
 */
package popup.anchor

import android.view.WindowManager

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.window.DialogWindowProvider

import insets.verticalInsets

@Composable
fun AnchorPopupContent(
    onDismiss: () -> Unit,
    anchorBounds: Rect,
    content: @Composable () -> Unit,
) {
    val view = LocalView.current
    // The view's parent supplies the dialog's window, which the flag below is set on.
    val window = (view.parent as DialogWindowProvider).window

    // Sets FLAG_ALT_FOCUSABLE_IM on the dialog window, inverting how its focusability relates to
    // the input method. This runs on every composition.
    window.setFlags(
        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onDismiss,
            )
    ) {
        val (topInset, bottomInset) = verticalInsets()
        val windowInfo = LocalWindowInfo.current
        val contentSize = remember { mutableStateOf(IntSize.Zero) }
        val windowSize = windowInfo.containerSize
        // Only vertical clamping subtracts the insets. Horizontal clamping uses the full container
        // width.
        val availableHeight = windowInfo.containerSize.height - topInset - bottomInset

        // Center the popup over the anchor
        val centerX = (anchorBounds.right - anchorBounds.left) / 2f + anchorBounds.left -
            contentSize.value.width / 2f
        val centerY = (anchorBounds.bottom - anchorBounds.top) / 2f + anchorBounds.top -
            contentSize.value.height / 2f

        val x: Int
        val y: Float
        if (contentSize.value != IntSize.Zero) {
            // Keep the measured popup inside the window
            val maxX = (windowSize.width - contentSize.value.width).coerceAtLeast(0)
            val clampedX = centerX.coerceIn(0f, maxX.toFloat())
            // coerceAtLeast(0) keeps the range valid when the content is taller than the available
            // height. In that case y becomes 0.
            val maxY = (availableHeight - contentSize.value.height).coerceAtLeast(0)
            y = centerY.coerceIn(0f, maxY.toFloat())
            x = clampedX.toInt()
        } else {
            x = centerX.toInt()
            y = centerY
        }
        val popupOffset = IntOffset(x, y.toInt())

        // A new provider is created only when the computed offset changes.
        val offsetProvider = remember(popupOffset) { PopupOffsetProvider(popupOffset) }

        Box(
            modifier = Modifier
                .onGloballyPositioned { contentSize.value = it.size }
                .offset(offsetProvider)
        ) {
            content()
        }
    }
}
