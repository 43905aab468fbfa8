/*
 * Zero-argument callback whose kind selects the action: send ChatIntent.MenuClick to a Function1,
 * clear a DialogsFragment's loading flag, or return a group tracker from a TrackedFragment's
 * TimeTracker.
 */
package chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import dialogs2.DialogsFragment;
import app.links.TimeTracker;
import app.reflect.ChatIntent;
import app.tracking.TrackedFragment;

public final class StateFunction0 implements Function0 {

    public final int kind;
    public final Object target;

    public StateFunction0(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function1) target).invoke(ChatIntent.MenuClick.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                DialogsFragment f = (DialogsFragment) target;
                f.loadingState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            // Every kind other than 0 and 1 lands here, so the target must then be a
            // TrackedFragment. Unlike the other cases, this returns the tracker's result instead
            // of Unit.
            default:
                // The tracker is tagged with the screen's class name.
                TimeTracker tracker = (TimeTracker) ((TrackedFragment) target).timeTracker.getValue(TrackedFragment.delegatedProperties[0]);
                // The tag comes from TrackedFragment.class, so it is the same string whatever
                // subclass the target is.
                return tracker.groupTracker(TrackedFragment.class.getSimpleName());
        }
    }
}
