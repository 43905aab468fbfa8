/*
 * Holds every argument of one ContentSlot_Demo call so that invoke can repeat that call later with
 * a composer supplied by the caller. invoke unboxes its second argument but does not use it. It
 * then passes the stored widths, flags, modifier, content callback and default bits, and changed
 * bits with bit 0 forced on.
 */
package app.compose3;

import en.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class ContentSlotLambda implements n_2 {
    public final g2.h_2 $modifier;
    public final boolean $isEnabled;
    public final float $width;
    public final float $height;
    public final boolean $isVisible;
    public final Function0 $content;
    public final int $$changed;
    public final int $$default;

    public ContentSlotLambda(float width, float height, int changed, int defaults, g2.h_2 modifier,
                             Function0 function0, boolean isEnabled, boolean isVisible) {
        this.$modifier = modifier;
        this.$isEnabled = isEnabled;
        this.$width = width;
        this.$height = height;
        this.$isVisible = isVisible;
        this.$content = function0;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Number) obj2).intValue();
        // OR-ing 1 sets bit 0 whatever was stored, so a stored 6 becomes 7 and a stored 7 stays 7
        // before w0_2.b sees it.
        int changed = w0_2.b(this.$$changed | 1);
        ContentSlotKt.ContentSlot_Demo(
                this.$width, this.$height, changed, this.$$default,
                this.$modifier, this.$content, composer,
                this.$isEnabled, this.$isVisible);
        return Unit.INSTANCE;
    }
}
