/*
 * Two-argument callback that passes the composer to its DialogHostFragment's renderContent, with
 * flags from n1.w0_2.b(1); p2 only has to be a non-null Integer.
 */
package app.dialog;

import kotlin.Unit;

public final class ReloadLambda implements en.n_2 {

    public final DialogHostFragment owner;

    public ReloadLambda(DialogHostFragment owner, int i) {
        this.owner = owner;
    }

    public Object invoke(Object arg1, Object p2) {
        p1.o_2 composer = (p1.o_2) arg1;
        ((Integer) p2).getClass();
        DialogHostFragment.Companion companion = DialogHostFragment.COMPANION;
        int b = n1.w0_2.b(1);
        this.owner.renderContent(b, composer);
        return Unit.INSTANCE;
    }
}
