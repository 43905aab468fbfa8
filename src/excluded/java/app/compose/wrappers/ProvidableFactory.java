/*
 * A Function0 chosen by kind: kind 0 returns Unit, and every other kind returns the result of
 * calling hc3.b() on each invoke.
 */
package app.compose.wrappers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.hc3;

public final class ProvidableFactory implements Function0 {
    public final int kind;

    public ProvidableFactory(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        if (i == 0) {
            return Unit.INSTANCE;
        }
        return hc3.b();
    }
}
