/*
 * Two-argument function that renders one GenderOptionCard from the stored mode, theme, text, click
 * action and enabled flag, using the composer passed in as the first argument.
 */
package app.registration.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.registration2.RegistrationGenderStepKt;

public final class FormFieldLambda implements en.n_2 {
    public final g2.h_2 theme;
    public final int mode;
    public final String text;
    public final boolean enabled;
    public final Function0 onClick;

    public FormFieldLambda(int mode, int changedFlags, g2.h_2 theme, String text, Function0 onClick, boolean enabled) {
        this.theme = theme;
        this.mode = mode;
        this.text = text;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        p1.o_2 composer2 = (p1.o_2) composer;

        // The second argument must be a non-null Integer; otherwise the cast or the unboxing
        // throws.
        Integer num = (Integer) changed;
        num.intValue();
        int i = n1.w0_2.b(1);
        RegistrationGenderStepKt.GenderOptionCard(mode, i, theme, text, onClick, composer2, enabled);
        return Unit.INSTANCE;
    }
}
