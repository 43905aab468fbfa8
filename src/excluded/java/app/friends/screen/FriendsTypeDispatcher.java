/*
 * One-argument callback that turns a boxed integer into an ItemSelected action for the AllFriends
 * list and sends it to onSelect. Example: invoke(3) sends ItemSelected(3, AllFriends). Any
 * argument that is not an Integer throws ClassCastException.
 */
package app.friends.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.data.enums.FriendListType;

import friends.FriendsViewModel2;

public final class FriendsTypeDispatcher implements Function1 {
    public final Function1 onSelect;

    public FriendsTypeDispatcher(Function1 onSelect) {
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object obj) {
        int intValue = ((Integer) obj).intValue();
        FriendsViewModel2.FriendsAction.ItemSelected action = new FriendsViewModel2.FriendsAction.ItemSelected(intValue, FriendListType.AllFriends);
        this.onSelect.invoke(action);
        return Unit.INSTANCE;
    }
}
