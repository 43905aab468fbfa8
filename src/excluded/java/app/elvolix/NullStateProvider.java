/*
 * Function0 that passes null to y0_2.g on each invoke and returns the result.
 */
package app.elvolix;

import f3.y0_2;
import kotlin.jvm.functions.Function0;

public final class NullStateProvider implements Function0 {
    public NullStateProvider() {
    }

    @Override
    public final Object invoke() {
        Object state2 = y0_2.g(null);
        return state2;
    }
}
