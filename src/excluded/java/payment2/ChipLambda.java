/*
 * Defers a call to SettingsComponents.Chip. The constructor captures every argument, and invoke
 * later forwards them along with the composer given as its first argument; invoke's second
 * argument is ignored.
 */
package payment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

public final class ChipLambda implements en.n_2 {
    public final String $text;
    public final int $value;
    public final g2.h_2 $modifier;
    public final boolean $enabled;
    public final Function0 $onClick;
    public final int $$changed;
    public final int $$default;

    public ChipLambda(String text, int value, g2.h_2 modifier, boolean enabled, Function0 onClick, int changed,
            int defaults) {
        this.$text = text;
        this.$value = value;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$onClick = onClick;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        p1.o_2 composer = (p1.o_2) o;
        // Setting bit 0 before w0_2.b means the value passed on always has that bit set. For
        // example, a captured $$changed of 6 is passed as 7, while 7 stays 7; $$default is
        // forwarded unchanged.
        int changedFlags = w0_2.b(this.$$changed | 1);
        SettingsComponents.Chip(this.$text, this.$value, this.$modifier, this.$enabled, this.$onClick, composer,
                changedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
