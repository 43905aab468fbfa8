/*
 * For index 1, calls onFriendListChanged on each listener in the FriendListRepository's
 * listListeners; any other index does nothing. The three-argument constructor fixes index at 1 and
 * stores only the repository.
 */
package ui.runtime.helpers;

import ru.dalmenix.search2.dao.FriendListRepository;
import ru.dalmenix.search2.data.enums.FriendListType;

public final class MeasureRunnable implements Runnable {
    public final int index;
    public final Object target;

    public MeasureRunnable(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    public MeasureRunnable(FriendListRepository friendListRepository, int position, FriendListType friendListType) {
        this.index = 1;
        this.target = friendListRepository;
    }

    public final void notifyListeners() {
        // Listeners are called in the collection's iteration order, on whichever thread runs this
        // runnable.
        for (FriendListRepository.FriendListChangeListener friendListChangeListener : ((FriendListRepository) this.target).listListeners) {
            friendListChangeListener.onFriendListChanged();
        }
    }

    @Override
    public final void run() {
        // Index 1 notifies friend-list listeners; it is the only index callers use.
        switch (this.index) {
            case 1: {
                this.notifyListeners();
            }
        }
    }
}
