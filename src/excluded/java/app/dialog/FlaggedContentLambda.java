/*
 * Two-argument callback that calls a CallErrorContent's renderCallsIcon. It passes the enabled
 * flag fixed at construction, the composer from its first argument and flags from n1.w0_2.b(7),
 * then returns Unit.
 */
package app.dialog;

import kotlin.Unit;

public final class FlaggedContentLambda implements en.n_2 {
    public final boolean enabled;
    public final CallErrorContent owner;

    public FlaggedContentLambda(CallErrorContent callErrorContent, boolean bl, int n) {
        this.owner = callErrorContent;
        this.enabled = bl;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        p1.o_2 composer = (p1.o_2) object;
        ((Integer) object2).getClass();
        int index = CallErrorContent.DEFAULT_INDEX;
        // The second argument must be a non-null Integer, or the earlier cast throws. Its value
        // does not feed these flags.
        int flags = n1.w0_2.b(7);
        this.owner.renderCallsIcon(this.enabled, composer, flags);
        return Unit.INSTANCE;
    }
}
