/*
 * Runs one of two deferred actions picked by the kind given at construction, and returns that
 * action's result.
 */
package app.superlike;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import yads.b42;
import yads.e42;

public final class ActionInvoker implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionInvoker(int p0, Object first, Object second) {
        this.kind = p0;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ((Function1) this.first).invoke(((Function0) this.second).invoke());
                return Unit.INSTANCE;
            }
            default:
                // Any kind other than 0 ends up here, and first and second are cast to b42 and
                // e42.
                return b42.a((b42) this.first, (e42) this.second);
        }
    }
}
