/*
 * Keeps two flags and two callbacks so that invoke can repeat the VipStatusMenu call with them in
 * constructor order. The first invoke argument is cast to o_2, and w0_2.b(1) is passed after it.
 */
package app.menubar2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import en.n_2;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class BooleanPairLambda implements n_2 {
    public final boolean $enabled;
    public final boolean $visible;
    public final Function0 $onAccept;
    public final Function0 $onCancel;

    public BooleanPairLambda(boolean enabled, boolean visible, Function0 onAccept, Function0 onCancel, int changed) {
        this.$enabled = enabled;
        this.$visible = visible;
        this.$onAccept = onAccept;
        this.$onCancel = onCancel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        MenuBarItemsKt.VipStatusMenu(this.$enabled, this.$visible, this.$onAccept, this.$onCancel, (o_2) obj, w0_2.b(1));
        return Unit.a;
    }
}
