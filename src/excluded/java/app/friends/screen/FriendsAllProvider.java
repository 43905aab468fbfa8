/*
 * Zero-argument callback whose behaviour is fixed at construction by kind. Kind 0 treats onSelect
 * as a one-argument callback and sends it a ListOpened action for the AllFriends list, returning
 * Unit. Any other kind passes onSelect to tq3.Y5 and returns whatever that yields.
 */
package app.friends.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.data.enums.FriendListType;

import friends.FriendsViewModel2;

import yads.tq3;

public final class FriendsAllProvider implements Function0 {
    public final int kind;
    public final Object onSelect;

    public FriendsAllProvider(int kind, Object onSelect) {
        this.kind = kind;
        this.onSelect = onSelect;
    }

    // Shared Function0 body; kind selects which action runs on onSelect.
    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.onSelect;
        switch (i) {
            case 0:
                // If kind is 0 but onSelect is not a Function1, this cast throws
                // ClassCastException.
                Function1 callback = (Function1) obj;
                callback.invoke(new FriendsViewModel2.FriendsAction.ListOpened(FriendListType.AllFriends));
                return Unit.INSTANCE;
            default:
                return tq3.Y5((tq3) obj);
        }
    }
}
