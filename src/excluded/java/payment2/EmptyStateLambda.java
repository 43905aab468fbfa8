/*
 * Calls SettingsComponents.EmptyState with the composer from invoke's first argument and the fixed
 * flags w0_2.b(1); it captures no state.
 */
package payment2;

import kotlin.Unit;

import app.compose4.w0_2;

public final class EmptyStateLambda implements en.n_2 {
    @Override
    public final Object invoke(Object o, Object o1) {
        p1.o_2 composer = (p1.o_2) o;
        SettingsComponents.EmptyState(w0_2.b(1), composer);
        return Unit.INSTANCE;
    }
}
