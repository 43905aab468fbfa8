/*
 * Forwards a RestorePasswordState and a boolean to RestorePasswordScreenKt.ErrorMessage on each
 * invoke, with the o_2 cast from p1 and w0_2.b(1); StateToggleLambda makes the identical call.
 */
package app.restorepassword.lambdas;

import en.n_2;
import kotlin.Unit;
import app.compose4.w0_2;
import app.runtime.o_2;

public final class StateSwitchLambda implements n_2 {

    public final ru.dalmenix.search2.activities.restorepassword2.RestorePasswordState formState;
    /**
     * Second ErrorMessage argument, fixed when the lambda is built.
     */
    public final boolean isEnabled;

    public StateSwitchLambda(ru.dalmenix.search2.activities.restorepassword2.RestorePasswordState formState, boolean isEnabled, int flags) {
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
