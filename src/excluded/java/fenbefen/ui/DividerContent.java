/*
 * Calls h1_2.a with the surface color read from ThemeColors2.localSurface. When composer.w rejects
 * the flags, it calls composer.P() instead.
 */
package fenbefen.ui;

import en.n_2;

import g2.h_2;

import i0.j3_2;

import app.ui2.h1_2;

import kotlin.Unit;

import app.runtime.o_2;

import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;

public final class DividerContent implements n_2 {
    public DividerContent() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        int intValue = (Integer) obj2;
        // The check receives bit 0 of the flags and whether bits 0–1 differ from 2. For example,
        // flags 2 give 0 and false.
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            h1_2.a(j3_2.d(j3_2.e(h_2.a_2.b, 3), 1.0f), ((AppColors) composer.r(ThemeColors2.localSurface)).surface, 0.0f, 0.0f, composer, 6, 12);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
