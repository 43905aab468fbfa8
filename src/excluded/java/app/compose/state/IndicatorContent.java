/*
 * Given an ItemParams, an o_2 and an int, it either calls P or builds a g2.h_2 chain from
 * AlertViewDialog's padding and height and the item's color, which it passes to i0.p_2.a.
 */
package app.compose.state;

import i0.j3_2;
import i0.s2_2;
import app.graphics.g2_2;
import app.runtime.o_2;

import kotlin.Unit;

public final class IndicatorContent implements en.o_2 {
    @Override
    public final Object invoke(Object state, Object item, Object slot) {
        ItemParams result = (ItemParams) state;
        o_2 composer = (o_2) item;
        int outputIndex = ((Integer) slot).intValue();
        // When bits 1 and 2 are both clear, bit 2 (value 4) is set if X(result) is true, and
        // otherwise bit 1 (value 2) is set. For example, 0 becomes 4 or 2.
        if ((outputIndex & 6) == 0) {
            if (composer.X(result)) outputIndex |= 4;
            else outputIndex |= 2;
        }
        // (outputIndex & 19) != 18 is false only when bits 1 and 4 are set and bit 0 is clear. So
        // 18 gives false and 2 gives true.
        if (!composer.w(outputIndex & 1, (outputIndex & 19) != 18)) {
            composer.P();
        } else {
            g2.h_2 decorated = a0.o_2.b(j3_2.e(j3_2.d(
                    s2_2.h(0, AlertViewDialog.PADDING, 1, g2.h_2.a_2.b),
                            1.0F), AlertViewDialog.HEIGHT), result.color, g2_2.a);
            i0.p_2.a(decorated, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
