/*
 * Returns the result of StateFactory.stateOf(false), calling it anew on each invoke.
 */
package app.profile.plates;

import kotlin.jvm.functions.Function0;

import state.StateFactory;

public final class FalseProvider implements Function0 {
    @Override
    public final Object invoke() {
        return StateFactory.stateOf(Boolean.FALSE);
    }
}
