/*
 * Composable lambda that emits nothing itself: when composer.w returns false for the changed bits
 * it calls P, and otherwise it returns at once.
 */
package app.vip2;

import kotlin.Unit;

public final class SkipCheckLambda implements en.n_2 {
    public SkipCheckLambda() {
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int intValue = (Integer) changedArg;
        // Example: changed 2 passes 0 and false to w, because 2 & 1 is 0 and (2 & 3) != 2 is
        // false.
        if (!composer.w(intValue & 1, (intValue & 3) != 2)) {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
