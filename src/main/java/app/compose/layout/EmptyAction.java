/*
 * A zero-argument function that does nothing and returns Unit.
 */
package app.compose.layout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyAction implements Function0 {
    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
