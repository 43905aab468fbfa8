/*
 * Drag handler that adds each drag delta to a shared float offset, consumes the pointer change and
 * stores the capped sum back in the same state.
 */
package app.ui.chat;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import pointer.input.PointerInputChange;
import app.runtime.MutableFloatState;

public final class ScrollOffsetClamp implements Function2 {

    public final MutableFloatState scrollState;

    public ScrollOffsetClamp(MutableFloatState scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public final Object invoke(
            Object change1,
            Object dragAmount
    ) {
        PointerInputChange change = (PointerInputChange) change1;
        float dragDelta = ((Float) dragAmount).floatValue();

        MutableFloatState mutableFloatState;
        mutableFloatState = scrollState;
        float minOffset = mutableFloatState.floatValue();
        // The offset never goes above zero
        float newV;
        // For an offset of -10, a drag of +25 gives min(15, 0) = 0, and a drag of -5 gives -15.
        // The offset has no lower limit here.
        newV = Math.min(minOffset + dragDelta, 0.0f);

        change.consume();

        mutableFloatState.setFloatValue(newV);

        return Unit.INSTANCE;
    }
}
