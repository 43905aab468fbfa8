/*
 * Runnable that calls onFriendsChanged on each listener in the repository's friendsListeners,
 * using whatever set is registered at the moment it runs.
 */
package ru.dalmenix.search2.dao;

import ru.dalmenix.search2.data.enums.FriendListType;

public final class FriendListRefresher implements Runnable {
    public final FriendListRepository owner;

    public FriendListRefresher(FriendListRepository owner, FriendListType type) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        for (FriendListRepository.FriendsChangeListener it : this.owner.friendsListeners) {
            it.onFriendsChanged();
        }
    }
}
