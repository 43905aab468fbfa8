/*
 * Shows the anchor content and opens a popup dialog placed over it after a long press. A long
 * press reports the pointer's id through onSelect and stores it locally; the dialog appears only
 * when the caller passes that same id back as selectedId. The anchor's window bounds, captured on
 * each layout, are passed to AnchorDialog. AnchorDialog centers the popup on those bounds, clamps
 * it to the screen once its size is measured, and closes through a dismiss callback that clears
 * both the caller's selection and the local id.
 */
package popup

import android.view.WindowManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import app.revanced.extension.all.misc.screenshot.removerestriction.RemoveScreenshotRestrictionPatch
import v8.rememberSystemBarsInsets
import kotlin.math.max

@Composable
fun AnchorDialogWrapper(
    modifier: Modifier = Modifier,
    anchorContent: @Composable () -> Unit,
    dialogContent: @Composable (onDismiss: () -> Unit) -> Unit,
    selectedId: Long? = null,
    onSelect: (Long?) -> Unit = { },
) {
    // Holds the pointer id of the last long press; if the caller passes any other selectedId, this
    // anchor's dialog stays closed.
    var pressedId by remember { mutableStateOf<Long?>(null) }
    // Window-space bounds of the anchor, Rect.Zero until the first placement.
    var anchorBounds by remember { mutableStateOf(Rect.Zero) }

    Box(
        modifier = modifier
            .onGloballyPositioned { anchorBounds = it.boundsInWindow() }
            .pointerInput(Unit) {
                awaitEachGesture {
                    val down = awaitFirstDown()
                    // Returns null if the pointer lifts or the gesture is cancelled before the
                    // long-press timeout, so short taps select nothing.
                    val press = awaitLongPressOrCancellation(down.id)
                    if (press != null) {
                        onSelect(down.id.value)
                        pressedId = down.id.value
                    }
                }
            },
        contentAlignment = Alignment.TopStart,
    ) {
        anchorContent()
    }

    // The null check is needed because null == null would otherwise open the dialog when nothing
    // is selected.
    if (pressedId == selectedId && pressedId != null) {
        // Passed both as the dialog's dismiss request and to dialogContent, so content can close
        // itself the same way.
        val dismiss = {
            onSelect(null)
            pressedId = null
        }
        AnchorDialog(
            anchorBounds = anchorBounds,
            onDismiss = dismiss,
            content = { dialogContent(dismiss) },
        )
    }
}

@Composable
private fun AnchorDialog(
    anchorBounds: Rect,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) {
    @Suppress("AssignedValueIsNeverRead")
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        // Casts the dialog view's parent to reach its Window; outside a Dialog this cast throws.
        // The same constant is passed as both flags and mask, so that bit is set; this runs on
        // every recomposition of the dialog body.
        RemoveScreenshotRestrictionPatch.setFlags(
            (LocalView.current.parent as DialogWindowProvider).window,
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )

        // A full-screen, ripple-free clickable layer dismisses the dialog on taps outside the
        // content.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onDismiss,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            val (topInset, bottomInset) = rememberSystemBarsInsets()
            val (screenWidth, _screenHeight) = LocalWindowInfo.current.containerSize
            // Height excludes the top and bottom system bar insets, while width uses the full
            // container.
            val screenHeight = _screenHeight - topInset - bottomInset
            var measuredSize by remember { mutableStateOf(IntSize.Zero) }

            // The y value is already a top edge: the anchor center minus half the popup height.
            // For an anchor spanning 100–300 × 500–560 and a 150×200 popup, the center is (200,
            // 530), idealX is 125 and y is 430.
            val idealCenter = Offset(
                x = anchorBounds.left + (anchorBounds.right - anchorBounds.left) / 2f,
                y = anchorBounds.top + (anchorBounds.bottom - anchorBounds.top) / 2f - measuredSize.height / 2f,
            )
            val minX = 0
            val minY = 0
            // max with 0 keeps the coerceIn range valid when the popup is larger than the screen;
            // the popup is then pinned at 0.
            val maxX = max(screenWidth - measuredSize.width, 0)
            val maxY = max(screenHeight - measuredSize.height, 0)
            val idealX = idealCenter.x - measuredSize.width / 2f
            val x = idealX.coerceIn(minX.toFloat(), maxX.toFloat())

            // center on the anchor if it fits, otherwise clamp to the visible area
            val y = idealCenter.y.coerceIn(minY.toFloat(), maxY.toFloat())

            // Before the first measurement the size is zero, so clamping means nothing; the
            // unclamped position is used until onGloballyPositioned stores a size and triggers
            // recomposition.
            val finalPos = if (measuredSize != IntSize.Zero) {
                // measured already
                IntOffset(x.toInt(), y.toInt())
            } else {
                // the first layout pass
                IntOffset(idealX.toInt(), idealCenter.y.toInt())
            }

            Box(
                modifier = Modifier
                    .onGloballyPositioned { measuredSize = it.size }
                    .offset { finalPos },
                contentAlignment = Alignment.TopStart,
            ) {
                content()
            }
        }
    }
}
