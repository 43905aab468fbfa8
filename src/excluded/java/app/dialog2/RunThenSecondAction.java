/*
 * Wraps a callback so that invoking it runs the wrapped action and then the holder's extAction, in
 * that order, and returns Unit.
 */
package app.dialog2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RunThenSecondAction implements Function0 {
    public final Function0 action;
    public final DialogData2 holder;

    public RunThenSecondAction(Function0 action, DialogData2 holder) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        this.action.invoke();
        this.holder.extAction.invoke();
        return Unit.INSTANCE;
    }
}
