/*
 * Composable lambda that calls VipScreenKt.PolicyText with the captured bottom state and callback,
 * building the flags from changedFlags.
 */
package app.vip2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WrappedContentLambda implements en.n_2 {
    public final VipScreenState.Bottom state;
    public final Function0<Unit> content;
    public final int changedFlags;

    public WrappedContentLambda(VipScreenState.Bottom bottom, Function0<Unit> function0, int i) {
        this.state = bottom;
        this.content = function0;
        this.changedFlags = i;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        // The lowest bit is forced on. For example, changedFlags 6 becomes 6 | 1 = 7 before it
        // reaches n1.w0_2.b.
        VipScreenKt.PolicyText(this.state, this.content, composer, n1.w0_2.b(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
