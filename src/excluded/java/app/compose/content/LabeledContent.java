/*
 * Acts as a two-argument callback around GuestVelsaVikKt.GuestVelsaVik. The first argument is cast
 * to the composer, and the second must be an Integer or the cast fails.
 */
package app.compose.content;

import en.n_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.compose4.w0_2;
import app.runtime.o_2;
import profiles.UserProfile2;

/**
 * Renders GuestVelsaVik with the stored host, label and action.
 */
public final class LabeledContent implements n_2 {
    public final Function0 action;
    public final String label;
    public final UserProfile2 host;

    public LabeledContent(UserProfile2 host, String label, Function0 action, int changed) {
        this.host = host;
        this.label = label;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Integer) obj2).intValue();
        GuestVelsaVikKt.GuestVelsaVik(this.host, this.label, this.action, composer, w0_2.b(1));
        return Unit.INSTANCE;
    }
}
