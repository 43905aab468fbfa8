/*
 * Captures the size, modifier, content callback and the two bit fields of one InputSlot_Demo call,
 * so the call can be replayed with whatever composer invoke receives. The second invoke argument
 * is unboxed only, and a null there throws NullPointerException.
 */
package app.compose3;

import en.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class InputSlotLambda implements n_2 {
    public final float $size;
    public final g2.h_2 $modifier;
    public final Function0 $content;
    public final int $$changed;
    public final int $$default;

    public InputSlotLambda(float size, g2.h_2 modifier, Function0 function0, int changed, int defaults) {
        this.$size = size;
        this.$modifier = modifier;
        this.$content = function0;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Number) obj2).intValue();
        // Bit 0 is forced on before w0_2.b, so a stored 0 is sent as 1 and a stored 4 as 5.
        int changed = w0_2.b(this.$$changed | 1);
        InputSlotKt.InputSlot_Demo(
                this.$size, this.$modifier, this.$content,
                composer, changed, this.$$default);
        return Unit.INSTANCE;
    }
}
