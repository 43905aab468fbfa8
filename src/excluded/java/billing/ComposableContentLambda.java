/*
 * When invoked, the changed bits from the boxed Integer argument go to composer.w. If it returns
 * true, ThemeKt.AppTheme is called with a ContentLambda built from 3 and the fragment, wrapped by
 * z1.i_2.c together with 1916738136. Otherwise composer.P() is called.
 */
package billing;

import kotlin.Unit;

import theme.ThemeKt;
import ui.ContentLambda;

public final class ComposableContentLambda implements en.n_2 {
    public final CloudsRefillPlansFragment fragment;

    public ComposableContentLambda(CloudsRefillPlansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int changed = (Integer) changedArg;
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            ThemeKt.AppTheme(false, null, z1.i_2.c(1916738136, composer, new ContentLambda(3, this.fragment)), composer, 384, 3);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
