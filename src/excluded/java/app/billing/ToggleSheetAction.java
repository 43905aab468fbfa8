/*
 * Adapter for a two-argument n_2 callback that re-runs CardPaymentComposables.AddCardButton with
 * the enabled flag, visible flag and confirm callback it holds, using the first argument, cast to
 * p1.o_2, as the composer, and then returns Unit.
 */
package app.billing;

import en.n_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.compose4.w0_2;

public final class ToggleSheetAction implements n_2 {
    public final boolean enabled;
    public final boolean visible;
    public final Function0 onConfirm;

    public ToggleSheetAction(boolean enabled, boolean visible, Function0 onConfirm, int changed) {
        this.enabled = enabled;
        this.visible = visible;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        p1.o_2 composer = (p1.o_2) o;
        ((Integer) o2).intValue();
        // Unlike the adapters that store flags, this one always gives w0_2.b the constant 1.
        int n = w0_2.b(1);
        p1.o_2 composer2 = composer;
        CardPaymentComposables.AddCardButton(this.enabled, this.visible, this.onConfirm, composer2, n);
        return Unit.INSTANCE;
    }
}
