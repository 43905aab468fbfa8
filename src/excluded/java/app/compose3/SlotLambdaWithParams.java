/*
 * Stores the modifier, enabled flag, width, height, content callback and two bit fields of one
 * SlotWithParams call and repeats that call on invoke, using the composer passed in as the first
 * argument.
 */
package app.compose3;

import en.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class SlotLambdaWithParams implements n_2 {
    public final g2.h_2 $modifier;
    public final boolean $isEnabled;
    public final float $width;
    public final float $height;
    public final Function0 $content;
    public final int $$changed;
    public final int $$default;

    public SlotLambdaWithParams(g2.h_2 modifier, boolean z, float f, float f2,
                                Function0 function0, int i, int i2) {
        this.$modifier = modifier;
        this.$isEnabled = z;
        this.$width = f;
        this.$height = f2;
        this.$content = function0;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Number) obj2).intValue();
        // The stored changed bits get bit 0 set before w0_2.b, for example 2 becomes 3, while the
        // default bits pass through unchanged.
        SlotWithParamsKt.SlotWithParams(this.$modifier, this.$isEnabled, this.$width,
                this.$height, this.$content, composer, w0_2.b(this.$$changed | 1),
                this.$$default);
        return Unit.INSTANCE;
    }
}
