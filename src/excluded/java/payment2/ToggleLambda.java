package payment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

/**
 * Calls Toggle again with the captured text, flags, click handler and modifier.
 */
public final class ToggleLambda implements en.n_2 {
    public final String $text;
    public final boolean $enabled;
    public final boolean $selected;
    public final boolean $visibleIfNotApplicable;
    public final Function0 $onClick;
    public final g2.h_2 $modifier;

    public ToggleLambda(String text, boolean enabled, boolean selected, boolean visibleIfNotApplicable,
            Function0 onClick, g2.h_2 modifier, int changed) {
        this.$text = text;
        this.$enabled = enabled;
        this.$selected = selected;
        this.$visibleIfNotApplicable = visibleIfNotApplicable;
        this.$onClick = onClick;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        p1.o_2 composer = (p1.o_2) o;
        // A constant 1 is passed rather than the changed value given to the constructor, which is
        // not stored.
        int changedFlags = w0_2.b(1);
        SettingsComponents.Toggle(this.$text, this.$enabled, this.$selected, this.$visibleIfNotApplicable,
                this.$onClick, this.$modifier, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
