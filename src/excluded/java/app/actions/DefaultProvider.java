/*
 * Kind-switched Function0 that returns Unit for kind 0 and the result of nq0.h() for every other
 * kind.
 */
package app.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.nq0;

public final class DefaultProvider implements Function0 {
    public final int kind;

    public DefaultProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Unit.a;
            default:
                return nq0.h();
        }
    }
}
