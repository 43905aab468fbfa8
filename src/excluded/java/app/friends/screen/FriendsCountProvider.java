/*
 * Reports how many friend-list tabs exist by boxing the current size of the shared tabs list on
 * each call.
 */
package app.friends.screen;

import kotlin.jvm.functions.Function0;

import friends.FriendsViewModel2;

public final class FriendsCountProvider implements Function0 {
    @Override
    public final Object invoke() {
        return Integer.valueOf(FriendsViewModel2.FriendListTab.tabs.size());
    }
}
