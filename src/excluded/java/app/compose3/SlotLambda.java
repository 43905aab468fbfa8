/*
 * Replays a SlotKt.Slot call with the stored enabled flag, weight, modifier and content callback,
 * taking the composer from the first invoke argument.
 */
package app.compose3;

import en.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class SlotLambda implements n_2 {
    public final boolean $isEnabled;
    public final float $weight;
    public final g2.h_2 $modifier;
    public final Function0 $content;

    public SlotLambda(boolean z, float f, g2.h_2 modifier, Function0 function0, int i) {
        this.$isEnabled = z;
        this.$weight = f;
        this.$modifier = modifier;
        this.$content = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Number) obj2).intValue();
        // No changed bits are kept; the constructor's last int is dropped, so w0_2.b always
        // receives the constant 1 here.
        SlotKt.Slot(this.$isEnabled, this.$weight, this.$modifier, this.$content, composer,
                w0_2.b(1));
        return Unit.INSTANCE;
    }
}
