/*
 * Stateless Function0 that passes Boolean.FALSE to y0_2.g on every invoke and returns the result
 * unchanged.
 */
package app.elvolix;

import f3.y0_2;
import kotlin.jvm.functions.Function0;

public final class FalseStateProvider implements Function0 {
    public FalseStateProvider() {
    }

    @Override
    public final Object invoke() {
        Object state = y0_2.g(Boolean.FALSE);
        return state;
    }
}
