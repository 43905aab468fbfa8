/*
 * Invoking it with any argument calls x(false) on the loading state and then a on the job when one
 * is present; the argument is not read.
 */
package app.restorepassword.lambdas;

import ui.runtime.helpers.y3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LoadingStopFunction1 implements Function1 {
    public final l2.r_2 loadingState;
    public final y3_2 job;

    public LoadingStopFunction1(y3_2 job, l2.r_2 loadingState) {
        this.loadingState = loadingState;
        this.job = job;
    }

    @Override
    public final Object invoke(Object p0) {
        this.loadingState.x(false);
        y3_2 job = this.job;
        // A null job is allowed and only skips this call.
        if (job != null) {
            job.a();
        }
        return Unit.INSTANCE;
    }
}
