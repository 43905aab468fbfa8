/*
 * Emits the captcha_dialog_title string through nd_2.b with every other argument left at zero,
 * null or false, guarded by the same two-bit check on changed; on failure it calls composer.P().
 */
package app.voip;

import kotlin.jvm.functions.Function2;

import app.ui2.nd_2;

import kotlin.Unit;

import l2.o0_2;

public final class CaptchaTitleText implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int changed = (Integer) obj2;
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            nd_2.b(o0_2.g(ru.dalmenix.search.R.string.captcha_dialog_title, composer), null, 0L, 0L, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, null, composer, 0, 0, 131070);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
