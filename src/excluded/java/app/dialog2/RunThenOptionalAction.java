/*
 * Runs the wrapped action and then the holder's closeAction as one no-argument callback that
 * returns Unit.
 */
package app.dialog2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RunThenOptionalAction implements Function0 {
    public final Function0 action;
    public final DialogData2 holder;

    public RunThenOptionalAction(Function0 action, DialogData2 holder) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        this.action.invoke();
        Function0<Unit> closeAction = this.holder.closeAction;
        // closeAction may be null, and then only the wrapped action runs; it is read fresh from
        // the holder on each call.
        if (closeAction != null) {
            closeAction.invoke();
        }
        return Unit.INSTANCE;
    }
}
