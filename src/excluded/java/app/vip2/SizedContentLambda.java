/*
 * Composable lambda that forwards the captured padding and content to
 * VipDensityScaler.ScaledContent with the given composer.
 */
package app.vip2;

import kotlin.Unit;

public final class SizedContentLambda implements en.n_2 {
    public final float padding;
    public final z1.h_2 content;

    public SizedContentLambda(float f, z1.h_2 content, int i) {
        this.padding = f;
        this.content = content;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        // The flags value is always n1.w0_2.b(49), whatever changed argument the caller passes.
        VipDensityScaler.ScaledContent(this.padding, this.content, composer, n1.w0_2.b(49));
        return Unit.INSTANCE;
    }
}
