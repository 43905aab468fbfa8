/*
 * Holds a kind code and a target. When invoked with kind 0 it negates the boolean in the target
 * state, and with any other kind it calls the target as a Function0; both paths return Unit. The
 * target's type must match the kind, because each branch casts it and a mismatch throws
 * ClassCastException.
 */
package authorization.ui;

import app.feature.events.EventsViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleOrInvokeAction implements Function0 {
    public final int kind;
    public final Object target;

    public ToggleOrInvokeAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        // Kind 0 flips a boolean state, any other kind runs the given action.
        switch (kind) {
            case 0:
                p1.f2_2 state = (p1.f2_2) target;
                // The current value is read, unboxed, negated and written back, so a null stored
                // value fails on unboxing.
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                return Unit.INSTANCE;
            default:
                Function0 action = (Function0) target;
                kotlin.reflect.KProperty[] properties = EventsViewModel.delegatedProperties;
                action.invoke();
                return Unit.INSTANCE;
        }
    }
}
