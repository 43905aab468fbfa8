/*
 * Supplies the copy icon for a composable slot: when the composer check passes it loads the grey
 * copy drawable and draws it at 24 in the text color of the ThemeColors2.localSurface palette;
 * otherwise it only calls composer.P().
 */
package app.restorepassword.lambdas;

import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;

import i0.j3_2;

import app.ui2.r3_2;

import kotlin.Unit;

import ru.dalmenix.search.R;

public final class CopyIconContent implements en.n_2 {
    @Override // en.n_2
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int changedFlags = (Integer) obj2;
        if (composer.w(changedFlags & 1, (changedFlags & 3) != 2)) {
            s2.b_2 painterResource = n3.c_2.a(R.drawable.icn_sm_copy_grey, 0, composer);
            long textColor = ((AppColors) composer.r(ThemeColors2.localSurface)).textColor;
            r3_2.a(painterResource, null, j3_2.k(g2.h_2.a_2.b, 24), textColor, composer, 440, 0);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
