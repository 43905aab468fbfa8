/*
 * Handles an argument in one of two ways chosen by kind. Kind 0 takes a pointer change, adds its
 * vertical scroll delta to the float offset in first, caps the sum at zero and consumes the
 * change. It writes the new offset only while the state in second holds RecordingState.Recording.
 * Any other kind launches a Renderable.RenderCoroutine on the scope in first with
 * CoroutineStart.UNDISPATCHED, then returns a new RenderResult.
 */
package app.ui.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.coroutines.CoroutineLauncher;
import app.coroutines.CoroutineScope;
import app.coroutines.CoroutineStart;
import pointer.input.PointerInputChange;
import app.input.PointerInputs;
import app.motion.Renderable;
import app.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import app.runtime.State;

public final class SwitchTransform1 implements Function1 {

    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchTransform1(
            int kind,
            Object first,
            Object second
    ) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(
            Object argument
    ) {
        switch (kind) {
            case 0: {
                PointerInputChange pointerInputChange1 = (PointerInputChange) argument;

                MutableFloatState mutableFloatState;
                mutableFloatState = (MutableFloatState) first;

                // The vertical part of the delta sits in the low 32 bits
                float yDelta;
                yDelta = Float.intBitsToFloat(
                        (int) (PointerInputs.scrollDelta(pointerInputChange1, false) & 0xFFFFFFFFL)
                );

                float min;
                min = Math.min(
                        yDelta + mutableFloatState.floatValue(),
                        0.0f
                );

                // The change is consumed even when the state is not Recording, so the scroll
                // counts as taken although the offset stays put.
                pointerInputChange1.consume();

                State states;
                states = (MutableState) second;

                // For example, with an offset of -20 and a delta of -8, -28 is stored while
                // Recording; with any other state, the offset stays at -20.
                if ((RecordingState) states.getValue() == RecordingState.Recording) {
                    mutableFloatState.setFloatValue(min);
                }

                return Unit.INSTANCE;
            }
            default: {
                CoroutineScope coroutineScope;
                coroutineScope = (CoroutineScope) first;

                Renderable renderable;
                renderable = (Renderable) second;

                // UNDISPATCHED starts the coroutine on the calling thread up to its first
                // suspension, so some of its work may run before RenderResult is returned.
                CoroutineLauncher.launch(
                        coroutineScope,
                        null,
                        CoroutineStart.UNDISPATCHED,
                        new Renderable.RenderCoroutine(
                                renderable,
                                null
                        ),
                        1
                );

                return new Renderable.RenderResult();
            }
        }
    }
}
