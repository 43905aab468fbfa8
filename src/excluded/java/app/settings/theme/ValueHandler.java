/*
 * Kind 0 unboxes a Long, discards it and returns Unit; it throws if the argument is null or not a
 * Long. Any other kind returns e92.i applied to the argument.
 */
package app.settings.theme;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import yads.e92;

public final class ValueHandler implements Function1 {

    public final int kind;

    public ValueHandler(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((Long) obj).longValue();
                return Unit.INSTANCE;
            default:
                return e92.i(obj);
        }
    }
}
