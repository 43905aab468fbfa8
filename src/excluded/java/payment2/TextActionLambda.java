package payment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

/**
 * Calls TextAction again with the captured text, click handler and enabled flag.
 */
public final class TextActionLambda implements en.n_2 {
    public final String $text;
    public final boolean $enabled;
    public final Function0 $onClick;

    public TextActionLambda(int changed, String text, Function0 onClick, boolean enabled) {
        this.$text = text;
        this.$enabled = enabled;
        this.$onClick = onClick;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        p1.o_2 composer = (p1.o_2) o;
        // TextAction takes the flag value first and enabled last, which differs from the
        // constructor's argument order.
        SettingsListItems.TextAction(w0_2.b(1), this.$text, this.$onClick, composer, this.$enabled);
        return Unit.INSTANCE;
    }
}
