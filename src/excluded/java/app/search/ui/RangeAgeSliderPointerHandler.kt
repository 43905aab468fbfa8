/*
 * Handles pointer input for the age range slider. It waits for a press and resets the current
 * bounds to the start bounds. It then follows that pointer and sums its movement. Once the total
 * passes touchSlop, it decides once whether the drag is mostly horizontal. A horizontal drag calls
 * onDragFinished(true) when it starts and onDragFinished(false) when the gesture ends, whichever
 * way the loop exits.
 */
package app.search.ui

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import pointer.input.e0_2
import pointer.input.o0_2
import pointer.input.u_2
import pointer.input.v_2
import app.callbacks3.c1_2
import app.callbacks3.q3_2
import kn.j_2
import m2.b_2
import app.runtime.f2_2
import kotlin.math.abs

internal class RangeAgeSliderPointerHandler(
    private val isEnabled: Boolean,
    private val touchSlop: Float,
    private val onDragFinished: (Boolean) -> Unit,
    private val startBounds: f2_2<j_2>,
    private val currentBounds: f2_2<j_2>,
) : PointerInputEventHandler {
    override suspend fun o0_2.invoke() {
        // When disabled, it returns without reading any events.
        if (!isEnabled) return

        c1_2.b(this) {
            val down = q3_2.a(this, false, v_2.Initial)
            currentBounds.value = startBounds.value
            var dragging = false
            var dragHandled = false
            var totalDelta = u_2.h(down, true)
            try {
                pointerLoop@ while (true) {
                    val event = M0(v_2.Initial)
                    // Only the pointer that started the gesture is followed, and the loop stops
                    // when it drops out of the event.
                    val change = event.a.firstOrNull { e0_2.b(it.a, down.a) } ?: break@pointerLoop
                    totalDelta = b_2.g(totalDelta, u_2.h(change, true))
                    // The slop check runs only until dragging is set, so the direction is settled
                    // once per gesture.
                    if (!dragging && b_2.d(totalDelta) > touchSlop) {
                        dragging = true
                        // The packed delta holds x in the high 32 bits and y in the low 32 bits;
                        // only mostly horizontal drags are handled
                        dragHandled = abs(Float.fromBits((totalDelta shr 32).toInt())) >
                            abs(Float.fromBits((totalDelta and 0xffffffffL).toInt()))
                        if (dragHandled) {
                            onDragFinished(true)
                        }
                    }
                    if (!change.d) break@pointerLoop
                }
            } finally {
                // The finally block also runs on cancellation, so a started horizontal drag always
                // gets its matching false call.
                if (dragHandled) {
                    onDragFinished(false)
                }
            }
        }
    }
}
