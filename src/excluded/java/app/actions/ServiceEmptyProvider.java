/*
 * Kind-switched Function0: kinds 0 and 1 both return Unit, and every other kind returns the result
 * of nq0.c().
 */
package app.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.nq0;

public final class ServiceEmptyProvider implements Function0 {
    public final int kind;

    public ServiceEmptyProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Unit.a;
            case 1:
                return Unit.a;
            default:
                return nq0.c();
        }
    }
}
