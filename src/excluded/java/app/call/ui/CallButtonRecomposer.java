/*
 * A two-argument callback that calls WebRTCCallActivity.CallButton again with the isActive value,
 * click action and flags captured when it was built. The composer comes from the first argument.
 */
package app.call.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;

public final class CallButtonRecomposer implements en.n_2 {
    public final WebRTCCallActivity activity;
    /**
     * Fixed for the life of this instance, so a different active state needs a new
     * CallButtonRecomposer.
     */
    public final boolean isActive;
    public final Function0 onClick;
    public final int changedFlags;

    public CallButtonRecomposer(WebRTCCallActivity activity, boolean isActive, Function0 onClick, int changedFlags) {
        this.activity = activity;
        this.isActive = isActive;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        p1.o_2 composer = (p1.o_2) first;
        ((Integer) second).intValue();
        kotlin.reflect.KProperty<Object>[] properties = WebRTCCallActivity.propertyDelegates;
        // The lowest bit is forced on before n1.w0_2.b runs. Saved flags of 4 become 5.
        int flags = n1.w0_2.b(changedFlags | 1);
        this.activity.CallButton(this.isActive, this.onClick, composer, flags);
        return Unit.a;
    }
}
