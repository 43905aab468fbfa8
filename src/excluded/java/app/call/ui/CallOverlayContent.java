/*
 * A two-argument callback that takes a composer and an int. It either emits i1.va_2.a content,
 * with a CallScreenLambda(0, activity) wrapped through z1.i_2.c as the inner content, or calls
 * composer.P() when composer.w declines.
 */
package app.call.ui;

import kotlin.Unit;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;

public final class CallOverlayContent implements en.n_2 {

    public final WebRTCCallActivity activity;

    public CallOverlayContent(WebRTCCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        p1.o_2 composer = (p1.o_2) o;
        int intValue = ((Integer) o2).intValue();
        kotlin.reflect.KProperty<Object>[] kPropertyArr = WebRTCCallActivity.$$delegatedProperties;
        // The second argument to w is false only when the low two bits of intValue equal 2. For
        // example, 2 or 6 give false, while 0, 1 or 3 give true.
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            i1.va_2.a(i0.j3_2.c, null, 0L, 0L, null, 0.0f, z1.i_2.c(-2136588209, composer, new CallScreenLambda(0, activity)), composer, 1572870, 62);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
