/*
 * Handles drags the same way as ScrollOffsetClamp. The float state holds the offset, each delta is
 * added to it, the change is consumed, and the sum capped at zero is written back.
 */
package app.ui.chat;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import pointer.input.PointerInputChange;
import app.runtime.MutableFloatState;

public final class ScrollOffsetClampAlt implements Function2 {

    public final MutableFloatState scrollState;

    public ScrollOffsetClampAlt(MutableFloatState scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public final Object invoke(
            Object change1,
            Object dragAmount
    ) {
        PointerInputChange change;
        change = (PointerInputChange) change1;
        float dragDelta;
        dragDelta = ((Float) dragAmount).floatValue();

        MutableFloatState mutableFloatState;
        mutableFloatState = scrollState;
        float minOffset = mutableFloatState.floatValue();
        // The offset never goes above zero
        float newV;
        newV = Math.min(minOffset + dragDelta, 0.0f);

        // The change is consumed whether or not the stored value moves. With the offset already at
        // 0 and a positive drag, the value stays 0, yet the event is still taken.
        change.consume();

        mutableFloatState.setFloatValue(newV);

        return Unit.INSTANCE;
    }
}
