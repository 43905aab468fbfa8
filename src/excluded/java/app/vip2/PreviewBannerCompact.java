/*
 * Renders VipScreens.PlanList with the composer given to invoke and a fixed flag value of 7
 * through w0_2.b.
 */
package app.vip2;

import kotlin.Unit;

public final class PreviewBannerCompact implements en.n_2 {
    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        p1.o_2 composer = (p1.o_2) composerObj;
        ((Integer) changedObj).intValue();
        VipScreens.PlanList(n1.w0_2.b(7), composer);
        return Unit.a;
    }
}
