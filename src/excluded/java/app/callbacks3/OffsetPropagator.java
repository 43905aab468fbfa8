/*
 * A three-argument callback that takes two pointer changes and an offset, and passes the position
 * of the second change to its callback as a new Offset. The first change and the offset do not
 * affect what is passed on.
 */
package app.callbacks3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import functions.ComposableFunction3;
import geometry.Offset;
import pointer.input.PointerInputChange;

public final class OffsetPropagator implements ComposableFunction3 {
    public final Function1 callback;

    public OffsetPropagator(Function1 b) {
        this.callback = b;
    }

    @Override
    public final Object invoke(Object change1, Object change2, Object offset) {
        // The casts still run, so the first and third arguments must be null or of these types, or
        // a ClassCastException is thrown.
        PointerInputChange change = (PointerInputChange) change1;
        PointerInputChange next = (PointerInputChange) change2;
        Offset offset1 = (Offset) offset;
        long position = next.position;
        Offset newOffset = new Offset(position);
        this.callback.invoke(newOffset);
        return Unit.INSTANCE;
    }
}
