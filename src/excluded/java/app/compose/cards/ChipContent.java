/*
 * Renders UserInfo for the captured profile from a callback that receives the composer and an
 * integer flag word.
 */
package app.compose.cards;

import kotlin.Unit;

public final class ChipContent implements en.n_2 {
    public final zz.UserProfile2 $state;

    public ChipContent(zz.UserProfile2 state) {
        $state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = (Integer) obj2;
        // The body runs only if composer.w approves, else composer.P runs; its second argument is
        // false only when the low two flag bits are 2, as with flags 6 (binary 110).
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            app.ui.wrappers2.UserInfoKt.UserInfo($state, true, true, false, false, false, false, null, composer, 3504, 496);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
