/*
 * Handles a left swipe by setting isDone to true and then passing SwipeDirection.Left to onSwipe.
 * This happens only when isBusy and isLocked both read false and ignoreSwipe is false.
 */
package app.ads.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SwipeDismissAction implements Function0 {
    public final boolean ignoreSwipe;
    public final Function1 onSwipe;
    public final p1.f2_2 isBusy;
    public final p1.f2_2 isLocked;
    public final p1.f2_2 isDone;

    public SwipeDismissAction(boolean ignoreSwipe, Function1 onSwipe, p1.f2_2 isBusy, p1.f2_2 isLocked, p1.f2_2 isDone) {
        this.ignoreSwipe = ignoreSwipe;
        this.onSwipe = onSwipe;
        this.isBusy = isBusy;
        this.isLocked = isLocked;
        this.isDone = isDone;
    }

    @Override
    public Object invoke() {
        // Any one of the three being true makes the call return Unit with no effect.
        if (!((Boolean) isBusy.getValue()).booleanValue() && !((Boolean) isLocked.getValue()).booleanValue() && !ignoreSwipe) {
            Boolean done = true;
            // isDone is written before onSwipe runs, so the callback already sees it as true.
            isDone.setValue(done);
            SwipeDirection swipeDirection = SwipeDirection.Left;
            onSwipe.invoke(swipeDirection);
        }
        return Unit.INSTANCE;
    }
}
