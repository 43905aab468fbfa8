package app.voip;

import app.compose4.ComposeLambda;

import kotlin.Unit;

/**
 * Emits nothing; the body only calls P() when w returns false.
 */
public final class EmptyContent implements ComposeLambda {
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
