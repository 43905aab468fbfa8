/*
 * Two-argument callback that calls a CallErrorContent's renderContent with flags from n1.w0_2.b(1)
 * and the composer given as its first argument, then returns Unit. A null or non-Integer second
 * argument makes the cast throw.
 */
package app.dialog;

import kotlin.Unit;

public final class IndexedOwnerContentLambda implements en.n_2 {
    public final CallErrorContent owner;

    public IndexedOwnerContentLambda(CallErrorContent callErrorContent, int n) {
        this.owner = callErrorContent;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        p1.o_2 composer = (p1.o_2) object;
        ((Integer) object2).getClass();
        int index = CallErrorContent.DEFAULT_INDEX;
        int flags = n1.w0_2.b(1);
        this.owner.renderContent(flags, composer);
        return Unit.INSTANCE;
    }
}
