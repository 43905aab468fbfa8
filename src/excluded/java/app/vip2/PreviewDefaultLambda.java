/*
 * Composable lambda that renders VipScreens.VipScreen with the given composer, passing
 * n1.w0_2.b(1) instead of its changed argument.
 */
package app.vip2;

import kotlin.Unit;

public final class PreviewDefaultLambda implements en.n_2 {
    public PreviewDefaultLambda() {
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        VipScreens.VipScreen(n1.w0_2.b(1), composer);
        return Unit.INSTANCE;
    }
}
