/*
 * Emits nothing; invoke only calls composer.P() when composer.w returns false, and it always
 * returns Unit.
 */
package app.overlay;

import kotlin.Unit;

public final class SkipGroupContent implements en.n_2 {
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int changed = (Integer) changedArg;
        if (!composer.w(changed & 1, (changed & 3) != 2)) {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
