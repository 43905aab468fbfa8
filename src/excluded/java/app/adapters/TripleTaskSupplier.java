/*
 * Lazily runs one of three actions chosen by the variant: 0 and 1 pass the target to different tq3
 * calls, and any other variant sends a Click to a restore-password handler.
 */
package app.adapters;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordAction;

import yads.tq3;

public final class TripleTaskSupplier implements Function0 {
    public final int variant;
    public final Object target;

    public TripleTaskSupplier(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return tq3.M2((tq3) this.target);
            case 1:
                return tq3.O1((tq3) this.target);
            // The target must be a Function1 that accepts RestorePasswordAction; its result is
            // discarded, and Unit is returned instead.
            default:
                ((Function1) this.target).invoke(RestorePasswordAction.Click.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
