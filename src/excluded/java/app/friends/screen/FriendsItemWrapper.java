/*
 * Zero-argument callback bound to one bulk operation. Each call wraps item in a new BulkAction and
 * sends it to onSelect, so a button can trigger the operation without building the action itself.
 */
package app.friends.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import friends.FriendsViewModel2;

public final class FriendsItemWrapper implements Function0 {
    public final Function1 onSelect;
    public final FriendsViewModel2.FriendsBulkOperation item;

    public FriendsItemWrapper(Function1 onSelect, FriendsViewModel2.FriendsBulkOperation item) {
        this.onSelect = onSelect;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        FriendsViewModel2.FriendsAction.BulkAction action = new FriendsViewModel2.FriendsAction.BulkAction(this.item);
        this.onSelect.invoke(action);
        return Unit.INSTANCE;
    }
}
