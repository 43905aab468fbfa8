/*
 * Emits nothing; it only calls composer.P() when the bit test on changed fails, for example when
 * changed is 2.
 */
package app.voip;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class EmptyContent implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int changed = (Integer) obj2;
        if (!composer.w(changed & 1, (changed & 3) != 2)) {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
