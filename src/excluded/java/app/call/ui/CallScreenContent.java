/*
 * A two-argument callback that wraps the call screen in ThemeColors2.AppTheme. Its inner content,
 * built through z1.i_2.c, is a CallOverlayContent for the same activity, so this sits one level
 * above CallOverlayContent in the nesting.
 */
package app.call.ui;

import app.ui.calling.ThemeColors2;

import kotlin.Unit;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;

public final class CallScreenContent implements en.n_2 {

    public final WebRTCCallActivity activity;

    public CallScreenContent(WebRTCCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        p1.o_2 composer = (p1.o_2) o;
        int intValue = ((Integer) o2).intValue();
        kotlin.reflect.KProperty<Object>[] kPropertyArr = WebRTCCallActivity.$$delegatedProperties;
        // The gate works as in CallOverlayContent. The theme is emitted only when composer.w
        // returns true, and composer.P() runs otherwise.
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            ThemeColors2.AppTheme(false, null, z1.i_2.c(1348911115, composer, new CallOverlayContent(activity)), composer, 384, 3);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
