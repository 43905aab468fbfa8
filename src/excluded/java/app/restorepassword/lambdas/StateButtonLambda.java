/*
 * Keeps a ChatTheme value and a click callback and forwards them to
 * RestorePasswordHelpKt.MethodHelp on each invoke, with the o_2 cast from p1 and w0_2.b(1).
 */
package app.restorepassword.lambdas;

import en.n_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.compose4.w0_2;
import app.runtime.o_2;

public final class StateButtonLambda implements n_2 {

    /**
     * Typed as ChatTheme and passed as MethodHelp's first argument.
     */
    public final ChatTheme formState;
    public final Function0 onClick;

    public StateButtonLambda(ChatTheme formState, Function0 onClick, int flags) {
        this.formState = formState;
        this.onClick = onClick;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        o_2 composer = (o_2) p1;
        int c = w0_2.b(1);
        ru.dalmenix.search2.activities.restorepassword2.RestorePasswordHelpKt.MethodHelp(formState, onClick, composer, c);
        return Unit.INSTANCE;
    }
}
