/*
 * With kind 0, state is a Function1 that receives RestorePasswordEvent.Close and Unit is returned.
 * Kind 1 returns the result of e42.a on state, and any other kind returns the result of tq3.r9 on
 * state.
 */
package app.restorepassword.lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordEvent;

import yads.e42;
import yads.tq3;

// Shared lambda class: the kind selects which body runs.
public final class SwitchedFunction0 implements Function0 {
    public final int $kind;
    /**
     * Its runtime type must match the kind, because a mismatch throws ClassCastException when
     * invoke runs.
     */
    public final Object state;

    public SwitchedFunction0(int kind, Object state) {
        this.$kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch ($kind) {
            case 0:
                ((Function1) state).invoke(RestorePasswordEvent.Close.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                // This result is returned as is, not Unit.
                return e42.a((e42) state);
            default:
                return tq3.r9((tq3) state);
        }
    }
}
