/*
 * Draws one icon through r3_2.a. It loads the drawable for iconId with n3.c_2.a and passes color
 * after converting it with f8.a_2.b.
 */
package app.call.ui;

import app.ui2.r3_2;

import kotlin.Unit;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;

public final class CallIconRecomposer implements en.n_2 {
    public final int iconId;
    public final int color;

    public CallIconRecomposer(int iconId, int color) {
        this.iconId = iconId;
        this.color = color;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        p1.o_2 composer = (p1.o_2) first;
        int changed = (Integer) second;
        kotlin.reflect.KProperty<Object>[] properties = WebRTCCallActivity.propertyDelegates;
        // Drawing happens only when composer.w approves, given the lowest bit of changed and
        // whether its low two bits are not 2. For changed 2 the second argument is false;
        // otherwise composer.P is called.
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            r3_2.a(n3.c_2.a(this.iconId, 0, composer), null, null, f8.a_2.b(this.color), composer, 56, 4);
        } else {
            composer.P();
        }
        return Unit.a;
    }
}
