/*
 * Adapter for a two-argument n_2 callback that re-runs SnackbarComposables.SnackbarHost with the
 * m1.z2_2 holder, g2.h_2 loader, flag value and index it holds. The first argument becomes the
 * p1.o_2 composer.
 */
package app.cache;

import en.n_2;
import kotlin.Unit;
import app.compose4.w0_2;

public final class SnackbarHostLambda implements n_2 {
    public final m1.z2_2 holder;
    public final g2.h_2 loader;
    public final int flags;
    public final int index;

    public SnackbarHostLambda(m1.z2_2 holder, g2.h_2 loader, int flags, int index) {
        this.holder = holder;
        this.loader = loader;
        this.flags = flags;
        this.index = index;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        p1.o_2 composer = (p1.o_2) o;
        ((Integer) o2).intValue();
        int n = w0_2.b(this.flags | 1);
        p1.o_2 composer2 = composer;
        // index follows the w0_2.b result as a separate argument, and only flags is ORed with 1
        // first.
        SnackbarComposables.SnackbarHost(this.holder, this.loader, composer2, n, this.index);
        return Unit.INSTANCE;
    }
}
