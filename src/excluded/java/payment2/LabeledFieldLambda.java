/*
 * Captures the arguments for SettingsListItems.LabeledField and replays them in the same order
 * when invoked, with the composer taken from invoke's first argument.
 */
package payment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

public final class LabeledFieldLambda implements en.n_2 {
    public final String $label;
    public final String $hint;
    public final Function0 $onClick;
    public final g2.h_2 $modifier;
    public final boolean $enabled;
    public final boolean $readOnly;
    public final int $$changed;
    /**
     * $$default reaches LabeledField exactly as captured. $$changed, by contrast, first gets bit 0
     * set and then goes through w0_2.b.
     */
    public final int $$default;

    public LabeledFieldLambda(String label, String hint, Function0 onClick, g2.h_2 modifier, boolean enabled,
            boolean readOnly, int changed, int defaults) {
        this.$label = label;
        this.$hint = hint;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$readOnly = readOnly;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        p1.o_2 composer = (p1.o_2) o;
        // For example, a captured $$changed of 0 becomes 1 before w0_2.b, so the value handed on
        // never has bit 0 clear.
        int changedFlags = w0_2.b(this.$$changed | 1);
        SettingsListItems.LabeledField(this.$label, this.$hint, this.$onClick, this.$modifier, this.$enabled,
                this.$readOnly, composer, changedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
