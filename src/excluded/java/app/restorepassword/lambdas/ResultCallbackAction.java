/*
 * A zero-argument action whose behaviour is picked by kind: 0 sends RestorePasswordEvent.Clicked
 * to a Function1 and returns Unit, while any other value hands an Object[] to a0.f0_2.b and
 * returns its result.
 */
package app.restorepassword.lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordEvent;

/**
 * ResultCallback action lambda.
 */
public final class ResultCallbackAction implements Function0 {

    public final Object argument;
    public final int kind;

    public ResultCallbackAction(int kind, Object argument) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // argument must match kind: kind 0 with a non-Function1, or another kind with a non-array,
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((Function1) this.argument).invoke(RestorePasswordEvent.Clicked.INSTANCE);
                return Unit.INSTANCE;
            default:
                return a0.f0_2.b((Object[]) this.argument);
        }
    }
}
