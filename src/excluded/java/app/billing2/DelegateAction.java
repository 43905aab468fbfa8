/*
 * Zero-argument callback whose work is chosen by kind. Kind 0 hides a dialog, and any other kind
 * passes a string, read from a holder at call time, to a one-argument function.
 */
package app.billing2;

import ui.runtime.helpers.y3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.runtime.f2_2;

public final class DelegateAction implements Function0 {
    public final int kind;
    public final Object target;
    public final Object extra;

    public DelegateAction(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Here target must be the y3_2 state and extra the l2.r_2 navigator, or the casts
                // throw.
                SearchScreenKt.hideDialog((y3_2) this.target, (l2.r_2) this.extra);
                return Unit.a;
            // For any other kind, for example 1, extra's getValue() is read on each call, so the
            // function receives the current string.
            default:
                {
                    ((Function1) this.target).invoke((String) ((f2_2) this.extra).getValue());
                    return Unit.a;
                }
        }
    }
}
