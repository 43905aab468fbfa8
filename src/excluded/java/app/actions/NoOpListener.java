/*
 * Function0 that ignores each call, changes nothing and returns Unit.
 */
package app.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpListener implements Function0 {
    @Override
    public final Object invoke() {
        return Unit.a;
    }
}
