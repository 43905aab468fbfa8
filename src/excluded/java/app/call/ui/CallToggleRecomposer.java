/*
 * A two-argument callback that re-runs WebRTCCallActivity.CallToggle with the enabled state,
 * toggle action and flags captured when it was created. The composer comes from the first
 * argument.
 */
package app.call.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;

public final class CallToggleRecomposer implements en.n_2 {
    public final WebRTCCallActivity activity;
    /**
     * Final, so the enabled state shown stays whatever it was at construction for this instance.
     */
    public final boolean isEnabled;
    public final Function0 onToggle;
    public final int changedFlags;

    public CallToggleRecomposer(WebRTCCallActivity activity, boolean isEnabled, Function0 onToggle, int changedFlags) {
        this.activity = activity;
        this.isEnabled = isEnabled;
        this.onToggle = onToggle;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        p1.o_2 composer = (p1.o_2) first;
        ((Integer) second).intValue();
        kotlin.reflect.KProperty<Object>[] properties = WebRTCCallActivity.propertyDelegates;
        // Forces the lowest bit on and converts the result with n1.w0_2.b. For example, saved 10
        // becomes 11.
        int flags = n1.w0_2.b(changedFlags | 1);
        this.activity.CallToggle(this.isEnabled, this.onToggle, composer, flags);
        return Unit.a;
    }
}
