/*
 * Draws CountryFlag for the captured profile with the second and third arguments false and the
 * fixed integers 384 and 26, or calls composer.P when composer.w declines.
 */
package app.compose.cards;

import kotlin.Unit;

public final class SimpleIndicatorContent implements en.n_2 {
    public final zz.UserProfile2 $state;

    public SimpleIndicatorContent(zz.UserProfile2 state) {
        $state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = (Integer) obj2;
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            app.ui.wrappers2.CountryFlagKt.CountryFlag($state, false, false, 0L, composer, 384, 26);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
