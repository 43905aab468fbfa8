/*
 * Returns a result chosen by kind: a random UUID string for kind 0, jf_2.b() for kind 1, and Unit
 * for any other kind.
 */
package app.util.callbacks;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.jf_2;

public final class SwitchFunction implements Function0 {
    public final int kind;

    public SwitchFunction(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Nothing is cached, so a new UUID is generated on each call.
                return UUID.randomUUID().toString();
            case 1:
                return jf_2.b();
            default:
                return Unit.INSTANCE;
        }
    }
}
