/*
 * Wraps caller content in a Box that records its window bounds and watches for long presses. A
 * completed long press stores that pointer's id locally and reports it through onTap. The anchored
 * dialog opens only while the stored id equals the caller's non-null offset, so the caller decides
 * which press opens it. Every dismissal clears the stored id and calls onTap(null).
 */
package popup.anchor

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun showAnchorDialog(
    anchorBounds: Rect,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        AnchorPopupContent(
            onDismiss = onDismiss,
            anchorBounds = anchorBounds,
            content = content,
        )
    }
}

@Composable
fun anchorDialogContent(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
    dialogContent: @Composable (onDismiss: () -> Unit) -> Unit,
    offset: Long? = null,
    onTap: (Long?) -> Unit,
) {
    val pressedOffset = remember { mutableStateOf<Long?>(null) }
    // Typed Any? to fit LayoutCoordinatesListener's target. Kind 0 there writes a Rect, which the
    // cast when showing the dialog depends on.
    val anchorBounds = remember { mutableStateOf<Any?>(Rect.Zero) }
    val boundsListener = remember { LayoutCoordinatesListener(anchorBounds, 0) }
    // Keyed on onTap, so a new callback builds a new handler. pressedOffset is shared with that
    // handler.
    val tapHandler = remember(onTap) { DismissOnTapHandler(onTap, pressedOffset) }

    Box(
        modifier = modifier
            .onGloballyPositioned(boundsListener)
            .pointerInput(Unit, tapHandler)
    ) {
        content()
    }

    // The dialog is shown only for the pressed pointer the caller selected
    if (pressedOffset.value == offset && pressedOffset.value != null) {
        showAnchorDialog(
            anchorBounds = anchorBounds.value as Rect,
            onDismiss = {
                pressedOffset.value = null
                onTap(null)
            },
            content = {
                dialogContent {
                    // Closing from inside dialogContent resets both the local id and the caller's
                    // selection, the same as the outer onDismiss.
                    pressedOffset.value = null
                    onTap(null)
                }
            },
        )
    }
}
