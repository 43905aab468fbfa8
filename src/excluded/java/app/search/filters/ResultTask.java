/*
 * Wraps the stored action in a PendingAction built with 2 and hands it to onResult, so the
 * receiver decides when the action runs. invoke itself never calls the action.
 */
package app.search.filters;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tasks.PendingAction;

public final class ResultTask implements Function0 {
    public final Function1 onResult;
    public final Function0 action;

    public ResultTask(Function0 action, Function1 onResult) {
        this.onResult = onResult;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        PendingAction pending = new PendingAction(2, action);
        onResult.invoke(pending);
        return Unit.INSTANCE;
    }
}
