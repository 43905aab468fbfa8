/*
 * Composable lambda with no content of its own. It calls skipToGroupEnd only when shouldCompose
 * says composition can be skipped, and otherwise does nothing.
 */
package app.runtime;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ScopeUpdate implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        if (!composer.shouldCompose(intValue & 1, (intValue & 3) != 2)) {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
