/*
 * Two-argument function with two behaviours, chosen by which constructor was used. The no-argument
 * constructor gives kind 0, which draws the back-arrow icon. The int constructor gives kind 1
 * whatever int is passed, and kind 1 renders the RestorePasswordScreen.
 */
package app.registration.compose;

import app.ui2.r3_2;

import kotlin.Unit;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordScreenKt;

public final class NavigationIconLambda implements en.n_2 {
    public final int i;

    public NavigationIconLambda() {
        i = 0;
    }

    public NavigationIconLambda(int i2) {
        i = 1;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (i) {
            case 0:
                p1.o_2 composer2 = (p1.o_2) composer;
                int i2 = (Integer) changed;
                // The check passes bit 0 of the flags and whether the low two bits equal 2. When
                // composer2.w returns false, the icon is not drawn and composer2.P is called
                // instead.
                if (composer2.w(i2 & 1, (i2 & 3) != 2)) {
                    r3_2.a(n3.c_2.a(R.drawable.ic_back_new, 0, composer2), null, null, 0L, composer2, 56, 12);
                } else {
                    composer2.P();
                }
                return Unit.INSTANCE;
            default:
                p1.o_2 composer3 = (p1.o_2) composer;
                Integer num = (Integer) changed;
                num.intValue();
                RestorePasswordScreenKt.RestorePasswordScreen(n1.w0_2.b(1), composer3);
                return Unit.INSTANCE;
        }
    }
}
