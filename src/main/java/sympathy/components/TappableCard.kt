/*
 * Wraps content in a flat Card that tells taps from long presses and shows press feedback.
 * detectTapGestures routes taps to onClick and long presses to onLongPress. Each press also emits
 * a Press and its Release into a remembered interaction source. The indication modifier reads that
 * source to draw LocalIndication's feedback.
 */
package sympathy.components

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@Composable
fun TappableCard(
    modifier: Modifier,
    onClick: () ->  Unit,
    onLongPress: () ->  Unit,
    content: @Composable () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val scope = rememberCoroutineScope()
    // The indication and the gesture handler share this interactionSource, which is how emitted
    // presses become visible.
    val mmodifier = modifier
        .indication(
            interactionSource = interactionSource,
            indication = LocalIndication.current
        )

    // The handler is rebuilt only when onLongPress, onClick or the scope change, so recompositions
    // with the same lambdas reuse one instance.
    val handlerForDetectTap = remember(onLongPress, scope, onClick) {
        PointerInputEventHandler {
            detectTapGestures(
                onLongPress = { onLongPress.invoke() },
                onPress = { pos ->
                    // Emit a short press so the indication shows feedback
                    scope.launch {
                        // Release follows Press at once, so the indication flashes briefly rather
                        // than tracking how long the finger is held.
                        val press = PressInteraction.Press(pos)
                        interactionSource.emit(press)
                        interactionSource.emit(PressInteraction.Release(press))
                    }
                },
                onTap = { onClick.invoke() }
            )
        }
    }

    val mmodifierWithPointerInput =
        mmodifier.pointerInput(Unit, handlerForDetectTap)

    // Zero elevation keeps the Card flat, and the gesture modifier covers the whole card area.
    Card(
        modifier = mmodifierWithPointerInput,
        elevation = 0.dp,
        content = content
    )
}
