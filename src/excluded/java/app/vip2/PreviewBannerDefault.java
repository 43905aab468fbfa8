package app.vip2;

import kotlin.Unit;

/**
 * Renders VipScreens.SkeletonItem with the composer given to invoke, passing the fixed value 1
 * through w0_2.b.
 */
public final class PreviewBannerDefault implements en.n_2 {
    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        p1.o_2 composer = (p1.o_2) composerObj;
        ((Integer) changedObj).intValue();
        VipScreens.SkeletonItem(n1.w0_2.b(1), composer);
        return Unit.a;
    }
}
