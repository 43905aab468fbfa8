/*
 * Callback with no arguments and no effect, returning Unit every time.
 */
package app.compose.widgets;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VoidAction implements Function0 {
    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
