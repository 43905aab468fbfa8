/*
 * A two-argument callback that re-runs WebRTCCallActivity.CallLayout with the values saved at
 * construction. It passes mode, scale, width, height and the action unchanged, plus the composer
 * taken from the first argument.
 */
package app.call.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;

public final class CallLayoutRecomposer implements en.n_2 {
    public final WebRTCCallActivity activity;
    /**
     * All six captured values are final, so laying out with different sizes or a different mode
     * requires a new instance.
     */
    public final int mode;
    public final float scale;
    public final int width;
    public final int height;
    public final Function0 onAction;
    public final int changedFlags;

    public CallLayoutRecomposer(WebRTCCallActivity activity, int mode, float scale, int width, int height, Function0 onAction, int changedFlags) {
        this.activity = activity;
        this.mode = mode;
        this.scale = scale;
        this.width = width;
        this.height = height;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        p1.o_2 composer = (p1.o_2) first;
        ((Integer) second).intValue();
        kotlin.reflect.KProperty<Object>[] properties = WebRTCCallActivity.propertyDelegates;
        // Forces the lowest flag bit on before conversion by n1.w0_2.b. For example, saved 8
        // becomes 9.
        int flags = n1.w0_2.b(changedFlags | 1);
        this.activity.CallLayout(this.mode, this.scale, this.width, this.height, this.onAction, composer, flags);
        return Unit.a;
    }
}
