/*
 * A composable lambda that shows one text line. When locked is true it shows the fixed
 * can't-change-age hint; otherwise it shows the age string formatted with the stored age.
 */
package app.registration.compose;

import app.ui2.nd_2;
import kotlin.Unit;

public final class AgeHintText implements en.o_2 {
    public final int age;

    public AgeHintText(int age) {
        this.age = age;
    }

    @Override
    public final Object invoke(Object lockedArg, Object composerArg, Object changedArg) {
        boolean locked = (Boolean) lockedArg;
        p1.o_2 composer = (p1.o_2) composerArg;
        int changed = (Integer) changedArg;
        // When neither bit of 6 is set yet, the lambda fills in locked's change bits itself: 4 if
        // composer.c(locked) is true, 2 otherwise.
        if ((changed & 6) == 0) {
            changed |= composer.c(locked) ? 4 : 2;
        }
        // The body runs only when composer.w accepts bit 1 and the 19-mask test; otherwise
        // composer.P() is called instead.
        if (composer.w(changed & 1, (changed & 19) != 18)) {
            if (locked) {
                // Each branch opens its own group key, so switching locked swaps groups and does
                // not reuse the other text's slots.
                composer.Y(1930943904);
                nd_2.b(l2.o0_2.g(ru.dalmenix.search.R.string.fragment_registration_2_cant_change_age_hint, composer), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                composer.S();
            } else {
                composer.Y(1931055628);
                nd_2.b(l2.o0_2.h(ru.dalmenix.search.R.string.fragment_registration_2_age, new Object[]{age}, composer), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                composer.S();
            }
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
