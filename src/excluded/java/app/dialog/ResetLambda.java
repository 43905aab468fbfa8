/*
 * Two-argument callback that casts the first argument to p1.o_2 and calls the CallsErrorFragment's
 * renderContent with n1.w0_2.b(1); p2 is only type-checked.
 */
package app.dialog;

import kotlin.Unit;

public final class ResetLambda implements en.n_2 {

    public final CallsErrorFragment owner;

    public ResetLambda(CallsErrorFragment owner, int i) {
        this.owner = owner;
    }


    public Object invoke(Object composer, Object p2) {
        ((Integer) p2).getClass();
        int defaultValue = CallsErrorFragment.DEFAULT_VALUE;
        int b = n1.w0_2.b(1);
        owner.renderContent(b, (p1.o_2) composer);
        return Unit.INSTANCE;
    }
}
