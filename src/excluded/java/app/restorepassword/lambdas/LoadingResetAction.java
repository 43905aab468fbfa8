/*
 * Invoking it calls x(true) on the loading state, calls a on the job when there is one, and then
 * sends RestorePasswordEvent.Submit to the callback, in that order.
 */
package app.restorepassword.lambdas;

import ui.runtime.helpers.y3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordEvent;

public final class LoadingResetAction implements Function0 {
    public final l2.r_2 loadingState;
    public final y3_2 job;
    public final Function1 callback;

    /**
     * The parameters are ordered job, callback, loadingState, which differs from the field order.
     */
    public LoadingResetAction(y3_2 job, Function1 callback, l2.r_2 loadingState) {
        this.loadingState = loadingState;
        this.job = job;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        this.loadingState.x(true);
        y3_2 job = this.job;
        // A null job is allowed; only the call to a is skipped.
        if (job != null) {
            job.a();
        }
        // Submit is sent after the state and job calls, so the callback runs after x(true).
        this.callback.invoke(RestorePasswordEvent.Submit.INSTANCE);
        return Unit.INSTANCE;
    }
}
