/*
 * Action selected by kind: 0 dismisses a CallErrorContent, 1 calls onCancel on a t0.n3_2, and any
 * other value returns whatever tq3.J7 yields for the target. Kinds 0 and 1 return Unit. The target
 * must have the type its kind expects, or the cast throws ClassCastException.
 */
package app.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;

public final class CancelOrDismissAction implements Function0 {
    public final int kind;
    public final Object target;

    public CancelOrDismissAction(int n, Object object) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final Object invoke() {
        int n = this.kind;
        Object object = this.target;
        if (n != 0) {
            if (n == 1) {
                ((t0.n3_2) object).onCancel();
                return Unit.INSTANCE;
            }
        } else {
            CallErrorContent fragment = (CallErrorContent) object;
            n = CallErrorContent.DEFAULT_INDEX;
            fragment.dismiss();
            return Unit.INSTANCE;
        }
        return tq3.J7((tq3) object);
    }
}
