/*
 * Listens for tap and long-press gestures on a card and calls the matching callback. For taps
 * only, it also emits a press to the interaction source so the indication shows.
 */
package fenbefen.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TappableCardGestureHandler(
    private val onLongPress: () -> Unit,
    private val scope: CoroutineScope,
    private val onClick: () -> Unit,
    private val interactionSource: MutableInteractionSource
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        // A long press only calls onLongPress and emits no press, so no indication is shown for
        // it. For a tap, launch returns at once, so onClick does not wait for the emission.
        detectTapGestures(
            onLongPress = { this@TappableCardGestureHandler.onLongPress() },
            onTap = { offset ->
                // Shows the press indication while handling the tap
                this@TappableCardGestureHandler.scope.launch(
                    block = TappableCardPressJob(offset, this@TappableCardGestureHandler.interactionSource)
                )
                this@TappableCardGestureHandler.onClick()
            }
        )
    }
}
