/*
 * Draws CountryFlag for the captured profile with its second and third arguments fixed at false,
 * or calls composer.P when composer.w declines.
 */
package app.compose.cards;

import kotlin.Unit;

public final class IndicatorContent implements en.n_2 {
    public final zz.UserProfile2 $state;

    public IndicatorContent(zz.UserProfile2 state) {
        $state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = (Integer) obj2;
        // Flags 2 (binary 10) make the second argument to composer.w false; flags 3 make it true.
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            app.ui.wrappers2.CountryFlagKt.CountryFlag($state, false, false, 0L, composer, 0, 30);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
