/*
 * Two-argument callback that calls its NotFriendDialog's renderContent with the composer and flags
 * from n1.w0_2.b(1), ignoring p2 beyond checking that it is a non-null Integer.
 */
package app.dialog;

import kotlin.Unit;

public final class ViewModelRefreshLambda implements en.n_2 {
    public final NotFriendDialog owner;

    public ViewModelRefreshLambda(NotFriendDialog owner, int i) {
        this.owner = owner;
    }

    public Object invoke(Object arg1, Object p2) {
        p1.o_2 composer = (p1.o_2) arg1;

        ((Integer) p2).getClass();
        NotFriendDialog.Factory FACTORY = NotFriendDialog.FACTORY;
        int flags = n1.w0_2.b(1);
        this.owner.renderContent(flags, composer);

        return Unit.INSTANCE;
    }
}
