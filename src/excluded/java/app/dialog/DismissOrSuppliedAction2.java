/*
 * Action where kind 0 dismisses a CallErrorContent and returns Unit, matching kind 0 of
 * CancelOrDismissAction. Every other kind returns tq3.O7 applied to the target.
 */
package app.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;

public final class DismissOrSuppliedAction2 implements Function0 {
    public final int kind;
    public final Object target;

    public DismissOrSuppliedAction2(int n, Object object) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final Object invoke() {
        int n = this.kind;
        Object object2 = this.target;
        if (n != 0) {
            return tq3.O7((tq3) object2);
        } else {
            // A kind-0 instance built with any other target type fails here with
            // ClassCastException.
            CallErrorContent object = (CallErrorContent) object2;
            n = CallErrorContent.DEFAULT_INDEX;
            object.dismiss();
            return Unit.INSTANCE;
        }
    }
}
