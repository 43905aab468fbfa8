/*
 * Supplies one of three fixed results, chosen by kind on each call.
 */
package app.profile.plates;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import state.StateFactory;

import yads.nq0;

public final class ConstantProvider implements Function0 {
    public final int kind;

    public ConstantProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kind 0 gives StateFactory.stateOf(false), 1 gives Unit, and any other value, such as 2
        // or -1, falls through to nq0.b().
        switch (kind) {
            case 0:
                return StateFactory.stateOf(Boolean.FALSE);
            case 1:
                return Unit.INSTANCE;
            default:
                return nq0.b();
        }
    }
}
