/*
 * Draws CountryFlag for the captured profile with the captured expanded value, or calls composer.P
 * when composer.w declines, based on the low two bits of the incoming flag word.
 */
package app.compose.cards;

import kotlin.Unit;

public final class ExpandableContent implements en.n_2 {
    public final zz.UserProfile2 $state;
    /**
     * Passed through unchanged as CountryFlag's second argument.
     */
    public final boolean $expanded;

    public ExpandableContent(zz.UserProfile2 state, boolean expanded) {
        $state = state;
        $expanded = expanded;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = (Integer) obj2;
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            app.ui.wrappers2.CountryFlagKt.CountryFlag($state, $expanded, false, 0L, composer, 384, 24);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
