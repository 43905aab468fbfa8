/*
 * Sets a selection in the buffer from the stored start and end offsets. Both are first fitted into
 * the range that owner.layout.e returns for the whole text, from 0 to its length. The clamped pair
 * is packed, passed through layout.d and applied with arg.g.
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.text.range.Ranges;
import c1.e_2;
import app.callbacks.u0_2;
import app.saver.a3_2;

public final class SelectionRangeAction implements Function1 {
    public final SelectionHelper.Callback owner;
    public final int startOffset;
    public final int endOffset;

    public SelectionRangeAction(int startOffset, int endOffset, SelectionHelper.Callback owner) {
        this.owner = owner;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    @Override
    public final Object invoke(Object value) {
        e_2 arg = (e_2) value;
        long initialRange = Ranges.pack(0, arg.d.length());
        u0_2 layout = this.owner.layout;
        long mapped = layout.e(initialRange);
        // Clamp both offsets into the mapped range
        int startLower = a3_2.g(mapped);
        int startCoerced = a3_2.f(mapped);
        int startOffset = this.startOffset;
        if (startOffset >= startLower) {
            startLower = startOffset;
        }
        if (startLower <= startCoerced) {
            startCoerced = startLower;
        }
        int endCoerced = a3_2.g(mapped);
        int endUpper = a3_2.f(mapped);
        int endOffset = this.endOffset;
        if (endOffset >= endCoerced) {
            endCoerced = endOffset;
        }
        long textRange = layout.d(Ranges.pack(startCoerced, endCoerced <= endUpper ? endCoerced : endUpper));
        arg.g(textRange);
        return Unit.INSTANCE;
    }
}
