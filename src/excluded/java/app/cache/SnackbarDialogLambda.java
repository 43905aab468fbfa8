/*
 * Adapter for a two-argument n_2 callback that re-runs SnackbarComposables.SnackbarDialog with the
 * x2_2 dialog and g2.h_2 loader it holds. The first argument, cast to p1.o_2, is the composer, and
 * w0_2.b always receives 1.
 */
package app.cache;

import en.n_2;
import kotlin.Unit;
import app.ui5.x2_2;
import app.compose4.w0_2;

public final class SnackbarDialogLambda implements n_2 {
    public final x2_2 dialog;
    public final g2.h_2 loader;

    public SnackbarDialogLambda(x2_2 dialog, g2.h_2 loader, int changed) {
        this.dialog = dialog;
        this.loader = loader;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        p1.o_2 composer = (p1.o_2) o;
        ((Integer) o2).intValue();
        int n = w0_2.b(1);
        p1.o_2 composer2 = composer;
        SnackbarComposables.SnackbarDialog(this.dialog, this.loader, composer2, n);
        return Unit.INSTANCE;
    }
}
