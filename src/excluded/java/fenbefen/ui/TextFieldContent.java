/*
 * Stores the arguments of CounterTextKt.CounterText and repeats the call on invoke, passing the
 * incoming first argument as the o_2 value.
 */
package fenbefen.ui;

import kotlin.Unit;

import en.n_2;

import g2.h_2;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class TextFieldContent implements n_2 {
    public final int $$changed;
    public final int $$default;
    public final boolean $enabled;
    public final boolean $hintFontSize;
    public final String $label;
    public final long $limitText;
    public final h_2 $maxTextSize;

    /**
     * The two trailing ints become $$changed and $$default, in that order.
     */
    public TextFieldContent(boolean z, h_2 modifier, boolean z2, long j, String str, int i, int i2) {
        this.$enabled = z;
        this.$maxTextSize = modifier;
        this.$hintFontSize = z2;
        this.$limitText = j;
        this.$label = str;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        int i = this.$$changed;
        int i2 = this.$$default;
        // Only $$changed gets bit 0 forced on, so 2 becomes 3. $$default is passed unchanged.
        CounterTextKt.CounterText(this.$enabled, this.$maxTextSize, this.$hintFontSize, this.$limitText, this.$label, (o_2) obj, w0_2.b(i | 1), i2);
        return Unit.INSTANCE;
    }
}
