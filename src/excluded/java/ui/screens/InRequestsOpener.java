/*
 * Turns a user id into a FriendsEvents.Requests.Open event for FriendListType.InRequests, passes
 * it to onOpen, and returns Unit.
 */
package ui.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import friends.FriendsEvents;

import ru.dalmenix.search2.data.enums.FriendListType;

public final class InRequestsOpener implements Function1 {
    public final Function1 onOpen;

    public InRequestsOpener(Function1 function1) {
        this.onOpen = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxing throws on a null argument, and the cast throws on a non-Long one, in both cases
        // before onOpen is called.
        long userId = ((Long) obj).longValue();
        FriendsEvents.Requests.Open event =  new FriendsEvents.Requests.Open(userId, FriendListType.InRequests);
        this.onOpen.invoke(event);
        return Unit.INSTANCE;
    }
}
