/*
 * Single-argument Kotlin function that runs onAccepted only when sm.t_2.K, applied to provider.b
 * over the stored index and count with the tag "policy", returns a non-null value. The argument
 * passed to invoke plays no part in the check, and Unit is returned on both paths.
 */
package app.vip2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PolicyCheckLambda implements Function1 {
    public final s3.c_2 provider;
    public final int index;
    public final int count;
    public final Function0<Unit> onAccepted;

    public PolicyCheckLambda(s3.c_2 provider, int index, int count, Function0<Unit> function0) {
        this.provider = provider;
        this.index = index;
        this.count = count;
        this.onAccepted = function0;
    }

    @Override
    public Object invoke(Object intValue) {
        // Only react when a "policy" annotation covers the given range
        if (sm.t_2.K(this.provider.b(this.index, this.count, "policy")) != null) {
            this.onAccepted.invoke();
        }
        return Unit.INSTANCE;
    }
}
