/*
 * Zero-argument action that does nothing and returns Unit when invoked.
 */
package app.compose.widgets;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyAction implements Function0 {
    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
