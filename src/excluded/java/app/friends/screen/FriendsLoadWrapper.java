/*
 * Captures a state, an item callback and a retry action so FriendsBulkActions can be run again
 * with a fresh composer, using w0_2.b(1) as flags. It does no visibility check, and it passes the
 * retry Function0 exactly as given rather than building one.
 */
package app.friends.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import friends.FriendsViewModel2;

public final class FriendsLoadWrapper implements en.n_2 {
    public final FriendsViewModel2.FriendsState state;
    public final Function1 onItemClick;
    public final Function0 onRetry;

    public FriendsLoadWrapper(FriendsViewModel2.FriendsState state, Function1 onItemClick, Function0 onRetry, int flags) {
        this.state = state;
        this.onItemClick = onItemClick;
        this.onRetry = onRetry;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        p1.o_2 composer = (p1.o_2) composerValue;
        FriendsBulkActionsKt.FriendsBulkActions(this.state, this.onItemClick, this.onRetry, composer, w0_2.b(1));
        return Unit.INSTANCE;
    }
}
