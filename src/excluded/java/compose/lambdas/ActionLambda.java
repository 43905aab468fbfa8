/*
 * Holds the three arguments of ContentHelper.Content and, when invoked with a composer and an
 * Integer, calls Content again with them and returns Unit.
 */
package compose.lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

public final class ActionLambda implements en.n_2 {
    public final Clearable clearable;
    public final Function1 callback;
    public final g2.h_2 modifier;

    public ActionLambda(Clearable clearable, Function1 callback, g2.h_2 modifier, int changed) {
        this.clearable = clearable;
        this.callback = callback;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        p1.o_2 composer = (p1.o_2) obj;
        ((Integer) changed).getClass();
        // The last argument is always w0_2.b(1), whatever Integer was passed in; a non-Integer
        // second argument fails with ClassCastException at the cast above.
        ContentHelper.Content(this.clearable, this.callback, this.modifier, composer, w0_2.b(1));
        return Unit.INSTANCE;
    }
}
