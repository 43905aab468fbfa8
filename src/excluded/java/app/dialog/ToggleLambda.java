/*
 * Two-argument callback that calls the stored CallsErrorFragment's showCallsIcon with the enabled
 * flag fixed at construction and flags from n1.w0_2.b(7); p2 is only checked to be a non-null
 * Integer.
 */
package app.dialog;

import kotlin.Unit;

public final class ToggleLambda implements en.n_2 {
    public final CallsErrorFragment owner;
    public final boolean enabled;

    public ToggleLambda(CallsErrorFragment owner, boolean enabled, int i) {
        this.owner = owner;
        this.enabled = enabled;
    }

    //showCallsIcon(boolean, composer, 7)
    public Object invoke(Object attrView, Object p2) {
        p1.o_2 composer = (p1.o_2) attrView;
        ((Integer) p2).getClass();

        int defaultValue = CallsErrorFragment.DEFAULT_VALUE;
        int b = n1.w0_2.b(7);
        this.owner.showCallsIcon(this.enabled, composer, b);

        return Unit.INSTANCE;
    }
}
