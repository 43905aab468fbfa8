/*
 * Two-argument content lambda that draws the bulk-actions bar for the current friends state when
 * its conditions hold, and otherwise opens and closes an empty group. The composer's w call
 * decides whether any work happens at all; when it returns false, P is called instead. In the
 * drawing branch, a ToggleInvoker built from onRetry and the state is cached through G and x, and
 * is handed to FriendsBulkActions as its Function0.
 */
package app.friends.screen;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.compose.callbacks.ToggleInvoker;
import friends.FriendsViewModel2;

public final class FriendsEmptyStateWrapper implements en.n_2 {
    public final FriendsViewModel2.FriendsState state;
    public final Function1 onItemClick;
    public final Function1 onRetry;

    public FriendsEmptyStateWrapper(FriendsViewModel2.FriendsState state, Function1 onItemClick, Function1 onRetry) {
        this.state = state;
        this.onItemClick = onItemClick;
        this.onRetry = onRetry;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        p1.o_2 composer = (p1.o_2) composerValue;
        int intValue = ((Integer) changedValue).intValue();
        // w gets bit 0 of the changed flags and whether the low two bits differ from 2. Example:
        // flags 2 gives w(0, false), and flags 3 gives w(1, true).
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            FriendsViewModel2.FriendsState state = this.state;
            // Bulk actions are shown only outside the friends tab, in selection mode, with a non-empty list.
            if (state.tab != FriendsViewModel2.FriendListTab.Friends && state.listState(state.listType()).selectionMode && !((Collection) this.state.listState(this.state.listType()).items).isEmpty()) {
                composer.Y(-1446106796);
                Function1 function1 = this.onRetry;

                boolean retryChanged = composer.X(function1);
                FriendsViewModel2.FriendsState friendsState = this.state;
                boolean changed = retryChanged | composer.I(friendsState);

                Object rememberedValue = composer.G();
                // A new ToggleInvoker is built when either input reports a change, or when G
                // returns the a_2.a sentinel. Otherwise the object cached on an earlier pass is
                // reused.
                if (changed || rememberedValue == p1.o_2.a_2.a) {
                    ToggleInvoker toggleInvoker = new ToggleInvoker(1, this.onRetry, friendsState);
                    rememberedValue = toggleInvoker;
                    composer.x(toggleInvoker);
                }
                Function0 retryAction = (Function0) rememberedValue;
                // The trailing 0 is passed as the flags argument.
                FriendsBulkActionsKt.FriendsBulkActions(this.state, this.onItemClick, retryAction, composer, 0);
                composer.S();
            } else {
                // This branch uses its own key, so both branches pair one Y call with one S call.
                composer.Y(-1449974170);
                composer.S();
            }
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
