/*
 * No-argument action whose branch is picked by kind. Kind 0 sends ClearInput to a Function1, kind
 * 1 sets an f2_2 state to false, and any other kind returns nq0.r applied to the target.
 */
package app.billing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.runtime.f2_2;
import payment.CardPaymentEvents;
import yads.nq0;

public final class ClearSheetAction implements Function0 {
    public final int kind;
    /**
     * Must have the type that the kind's branch casts it to, or invoke throws ClassCastException.
     */
    public final Object target;

    public ClearSheetAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                ((Function1) target).invoke(CardPaymentEvents.ClearInput.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1: {
                ((f2_2) target).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            default: {
                return nq0.r((nq0) target);
            }
        }
    }
}
