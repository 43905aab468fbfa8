package app.selects

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Обработчик событий ввода, распознающий события перетаскивания на сенсорном экране.
 *
 * @param onCheckedChange вызывается с true в начале перетаскивания и с false по его окончании.
 */
internal class RangeSliderDragHandler(
    private val onCheckedChange: (Boolean) -> Unit
) : PointerInputEventHandler {
    /**
     * Помогает отслеживать события перетаскивания на сенсорном экране.
     */
    override suspend operator fun PointerInputScope.invoke() {
        awaitEachGesture {
            // With requireUnconsumed = false, a drag is still reported when another handler has
            // already consumed the down event.
            awaitFirstDown(requireUnconsumed = false)
            onCheckedChange(true)
            try {
                // Жест продолжается, пока нажат хотя бы один указатель
                do {
                    // Events are only read in the Main pass and never consumed, so the slider
                    // still gets them.
                    val event = awaitPointerEvent(PointerEventPass.Main)
                } while (event.changes.any { it.pressed })
            } finally {
                // The finally block sends false even when the gesture is cancelled mid-drag.
                onCheckedChange(false)
            }
        }
    }
}
