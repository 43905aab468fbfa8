/*
 * With kind 0, state is a Function1 that receives RestorePasswordEvent.Retry and Unit is returned;
 * any other kind returns tq3.J1 applied to state.
 */
package app.restorepassword.lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordEvent;

import yads.tq3;

// Shared lambda class: the kind selects which body runs.
public final class SwitchedFunction0B implements Function0 {
    public final int $kind;
    /**
     * Its runtime type must match the kind, because a mismatch throws ClassCastException at
     * invoke.
     */
    public final Object state;

    public SwitchedFunction0B(int kind, Object state) {
        this.$kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch ($kind) {
            case 0:
                ((Function1) state).invoke(RestorePasswordEvent.Retry.INSTANCE);
                return Unit.INSTANCE;
            default:
                // This covers every kind except 0, and the result of J1 is returned instead of
                // Unit.
                return tq3.J1((tq3) state);
        }
    }
}
