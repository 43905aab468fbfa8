/*
 * Returns a fixed default chosen by kind: Unit for kind 0, and for any other kind a new
 * IntValueHolder starting at 0.
 */
package app.util.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.IntValueHolder;

public final class DefaultFunction implements Function0 {
    public final int kind;

    public DefaultFunction(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                // A new holder is built on every call, so separate calls never share one.
                return new IntValueHolder(0);
        }
    }
}
