/*
 * Wraps a callback so that invoking it runs the wrapped action and then the holder's doneAction,
 * always in that order, and returns Unit.
 */
package app.dialog2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RunThenFirstAction implements Function0 {
    public final Function0 action;
    public final DialogData2 holder;

    public RunThenFirstAction(Function0 action, DialogData2 holder) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        this.action.invoke();
        this.holder.doneAction.invoke();
        return Unit.INSTANCE;
    }
}
