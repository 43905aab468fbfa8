/*
 * Composable lambda with two behaviours chosen by kind. Kind 0 draws the balance screen by placing
 * a BalanceScreenContent for the owning BalanceFragment inside ThemeColors2.AppTheme. Every other
 * kind draws the country flag of the captured UserProfile2, using the colors read from
 * ThemeColors2.LocalSurface. Both draw only when w returns true for the low flag bits, and call P
 * otherwise.
 */
package app.ui;

import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;
import app.ui.wrappers2.CountryFlagKt;
import kotlin.Unit;
import profile.UserProfile2;

public final class ScreenContentLambda implements en.n_2 {
    public final int kind;
    public final Object owner;

    public ScreenContentLambda(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue;
        int intValue2;
        // owner is cast per branch, to BalanceFragment for kind 0 and to UserProfile2 otherwise,
        // so a kind paired with the wrong owner type throws ClassCastException.
        int i = this.kind;
        Object obj3 = this.owner;
        switch (i) {
            case 0:
                p1.o_2 composer = (p1.o_2) obj;
                intValue = ((Integer) obj2).intValue();
                kotlin.reflect.KProperty<Object>[] kPropertyArr = BalanceFragment.delegatedProperties;
                if (composer.w(intValue & 1, (intValue & 3) != 2)) {
                    ThemeColors2.AppTheme(false, null, z1.i_2.c(1156199602, composer, new BalanceScreenContent((BalanceFragment) obj3, 0)), composer, 384, 3);
                } else {
                    composer.P();
                }
                return Unit.INSTANCE;
            default:
                p1.o_2 composer2 = (p1.o_2) obj;
                intValue2 = ((Integer) obj2).intValue();
                UserProfile2 item = (UserProfile2) obj3;
                if (composer2.w(intValue2 & 1, (intValue2 & 3) != 2)) {
                    CountryFlagKt.drawCountryFlag(item, false, true, ((AppColors) composer2.r(ThemeColors2.LocalSurface)).colors, composer2, 432, 0);
                } else {
                    composer2.P();
                }
                return Unit.INSTANCE;
        }
    }
}
