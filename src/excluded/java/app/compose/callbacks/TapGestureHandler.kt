/*
 * Passes the receiver to e0.q3_2.d with an ObserverFunction1 built from the like callback and the
 * zoom and offset states. The reset callback is wrapped as DispatchFunction12 kind 0, which calls
 * it and ignores its input.
 */
package app.compose.callbacks

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.runtime.c2_2
import app.runtime.f2_2

class TapGestureHandler(
    val onLikeChanged: (Boolean) -> Unit,
    val zoomState: c2_2,
    val offsetState: f2_2<m2.b_2>,
    val onReset: () -> Unit,
) : PointerInputEventHandler {
    override suspend fun b3.o0_2.invoke() {
        e0.q3_2.d(
            this,
            ObserverFunction1(onLikeChanged, zoomState, offsetState, 0),
            null,
            null,
            DispatchFunction12(0, onReset),
            6
        )
    }
}
