/*
 * Forwards a RestorePasswordState and a boolean to RestorePasswordScreenKt.ErrorMessage on each
 * invoke, with the o_2 cast from p1 and w0_2.b(1), the same call StateSwitchLambda makes.
 */
package app.restorepassword.lambdas;

import en.n_2;
import kotlin.Unit;
import app.compose4.w0_2;
import app.runtime.o_2;

public final class StateToggleLambda implements n_2 {

    public final ru.dalmenix.search2.activities.restorepassword2.RestorePasswordState formState;
    /**
     * Second ErrorMessage argument, fixed at construction.
     */
    public final boolean isEnabled;

    public StateToggleLambda(ru.dalmenix.search2.activities.restorepassword2.RestorePasswordState formState, boolean isEnabled, int flags) {
        this.formState = formState;
        this.isEnabled = isEnabled;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        o_2 composer = (o_2) p1;
        int c = w0_2.b(1);
        ru.dalmenix.search2.activities.restorepassword2.RestorePasswordScreenKt.ErrorMessage(formState, isEnabled, composer, c);
        return Unit.INSTANCE;
    }
}
