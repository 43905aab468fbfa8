/*
 * Two-argument function that calls P on the p1.o_2 argument when w rejects the int's low bits, and
 * does nothing else.
 */
package chat.ui;

import kotlin.Unit;

public final class EmptyContent implements en.n_2 {
    @Override
    public final Object invoke(Object a, Object a2) {
        p1.o_2 composer = (p1.o_2) a;
        int changed = (Integer) a2;
        // w gets bit 0 and whether bits 0–1 differ from 2; for example, 2 gives (0, false) and 3
        // gives (1, true).
        if (!composer.w(changed & 1, (changed & 3) != 2)) {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
