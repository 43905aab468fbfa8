/*
 * A two-argument callback that re-runs WebRTCCallActivity.AnswerButton with the activity and
 * action captured at construction. It takes the composer from its first argument and builds flags
 * from the saved value.
 */
package app.call.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;

public final class CallActionRecomposer implements en.n_2 {
    public final WebRTCCallActivity activity;
    public final Function0 onAction;
    public final int changedFlags;

    public CallActionRecomposer(WebRTCCallActivity activity, Function0 onAction, int changedFlags) {
        this.activity = activity;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        p1.o_2 composer = (p1.o_2) first;
        ((Integer) second).intValue();
        kotlin.reflect.KProperty<Object>[] properties = WebRTCCallActivity.propertyDelegates;
        // Sets the lowest bit of the saved flags before passing them through n1.w0_2.b. For
        // example, saved 6 becomes 7 and saved 7 stays 7.
        int flags = n1.w0_2.b(changedFlags | 1);
        this.activity.AnswerButton(this.onAction, composer, flags);
        return Unit.a;
    }
}
