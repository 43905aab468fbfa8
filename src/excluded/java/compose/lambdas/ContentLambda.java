/*
 * Captures the eight arguments of RefillHistoryKt.RefillHistoryScreen so the screen can be called
 * again later: invoke casts its first argument to the composer type and replays the stored list,
 * flags, callbacks, modifier and list state in the order they were stored, returning Unit.
 */
package compose.lambdas;

import java.util.List;

import app.ui.compose2.n0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

public final class ContentLambda implements en.n_2 {
    public final List items;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final Function1 thirdCallback;
    public final g2.h_2 modifier;
    public final n0_2 listState;

    public ContentLambda(List items, boolean firstFlag, boolean secondFlag, Function1 firstCallback, Function1 secondCallback, Function1 thirdCallback, g2.h_2 modifier, n0_2 listState, int changed) {
        this.items = items;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.modifier = modifier;
        this.listState = listState;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        // A first argument of any other type fails here with ClassCastException before the screen
        // is called.
        p1.o_2 composer = (p1.o_2) obj;
        ((Integer) changed).getClass();
        // All values are passed by position, so field order has to match the screen's parameter
        // order; the trailing argument is w0_2.b(1) regardless of the Integer received.
        RefillHistoryKt.RefillHistoryScreen(this.items, this.firstFlag, this.secondFlag, this.firstCallback, this.secondCallback, this.thirdCallback, this.modifier, this.listState, composer, w0_2.b(1));
        return Unit.INSTANCE;
    }
}
