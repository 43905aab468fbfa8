/*
 * No-op Function0: every invoke returns Unit.INSTANCE with no side effects.
 */
package app.elvolix;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyAction implements Function0 {
    public EmptyAction() {
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
