package ui.runtime.helpers;

import android.os.Trace;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.dao.FriendListRepository;
import ru.dalmenix.search2.data.enums.FriendListType;

import yads.d46;

public final class MeasureRunnable implements Runnable {
    public final int index;
    public final Object target;

    public MeasureRunnable(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    /**
     * position and friendListType are not stored. This constructor always selects index 1.
     */
    public MeasureRunnable(FriendListRepository friendListRepository, int position, FriendListType friendListType) {
        this.index = 1;
        this.target = friendListRepository;
    }

    /**
     * Layout runs before the semantics check so the check sees updated nodes.
     */
    public final void measureAndCheck() {
        CardRenderer cardRenderer = (CardRenderer) this.target;
        Trace.beginSection("measureAndLayout");
        try {
            cardRenderer.view.measureAndLayout(true);
            Unit unit = Unit.INSTANCE;
        }
        finally {
            Trace.endSection();
        }
        Trace.beginSection("checkForSemanticsChanges");
        try {
            cardRenderer.checkForSemanticsChanges();
        }
        finally {
            Trace.endSection();
        }
        // Cleared only after both steps finish. If either step throws, the flag stays true.
        cardRenderer.semanticsCheckScheduled = false;
    }

    public final void notifyListeners() {
        // Listeners are called synchronously, in the iteration order of the listeners collection.
        for (FriendListRepository.FriendListChangeListener friendListChangeListener : ((FriendListRepository) this.target).listListeners) {
            friendListChangeListener.onFriendListChanged();
        }
    }

    public final void runDeferred() {
        d46.b((Function0) this.target);
    }

    @Override
    public final void run() {
        // Index 0 measures and checks semantics. Index 1 notifies friend-list listeners. Any other
        // index passes the Function0 to d46.b.
        switch (this.index) {
            default: {
                this.runDeferred();
                break;
            }
            case 0: {
                this.measureAndCheck();
                break;
            }
            case 1: {
                this.notifyListeners();
            }
        }
    }
}
