/*
 * Emits a press at the tap offset and at once its release, which refers to that same press so the
 * indication can pair them and end the effect.
 */
package fenbefen.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

class TappableCardPressJob(
    private val offset: Offset,
    private val interactionSource: MutableInteractionSource
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val press = PressInteraction.Press(offset)
        interactionSource.emit(press)
        interactionSource.emit(PressInteraction.Release(press))
    }
}
