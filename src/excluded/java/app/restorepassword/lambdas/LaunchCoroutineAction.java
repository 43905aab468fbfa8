/*
 * Each invoke builds a fresh LoadAction from the stored state and job and passes it, together with
 * the stored scope, to zp.g_2.b; Unit is returned once that call returns.
 */
package app.restorepassword.lambdas;

import ui.runtime.helpers.y3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordScreenKt.LoadAction;

public final class LaunchCoroutineAction implements Function0 {
    public final zp.f0_2 scope;
    public final l2.d0_2 state;
    public final y3_2 job;

    public LaunchCoroutineAction(zp.f0_2 scope, l2.d0_2 state, y3_2 job) {
        this.scope = scope;
        this.state = state;
        this.job = job;
    }

    @Override
    public final Object invoke() {
        // The third LoadAction argument is always null here.
        LoadAction action = new LoadAction(this.state, this.job, null);
        // The two nulls and 3 are passed unchanged on every invoke.
        zp.g_2.b(this.scope, null, null, action, 3);
        return Unit.INSTANCE;
    }
}
