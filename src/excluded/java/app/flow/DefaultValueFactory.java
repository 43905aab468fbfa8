/*
 * Factory lambda selected by kind: kind 0 builds a new ScrollState at 0, kind 1 returns Unit, and
 * any other kind reads a shared local and returns null.
 */
package app.flow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import locals.SharedLocals;

import runtime.ProvidableCompositionLocal;

public final class DefaultValueFactory implements Function0 {
    public final int kind;

    public DefaultValueFactory(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Each call makes a new instance, so no two callers share scroll state.
                return new ScrollState(0);
            case 1:
                return Unit.INSTANCE;
            default:
                ProvidableCompositionLocal local = SharedLocals.LOCAL;
                return null;
        }
    }
}
