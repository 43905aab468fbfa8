/*
 * Keeps a DialogScreenState and two callbacks and, on invoke, hands them to
 * VipBottomSheetKt.showBottomSheet with the composer it receives.
 */
package app.vip2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContentRecomposer implements en.n_2 {
    public final int changed;
    public final Function0 onDismiss;
    public final Function0 onItemClick;
    public final DialogScreenState state;

    public ContentRecomposer(DialogScreenState state, Function0 onItemClick, Function0 onDismiss, int changed) {
        this.state = state;
        this.onItemClick = onItemClick;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // The second argument is unboxed as an Integer only; the flags come from the stored
        // changed value.
        p1.o_2 composer = (p1.o_2) composerObj;
        ((Integer) changedObj).intValue();
        // Bit 0 of the stored changed value is forced on, so 2 is passed to w0_2.b as 3.
        int flags = n1.w0_2.b(changed | 1);
        VipBottomSheetKt.showBottomSheet(this.state, this.onItemClick, this.onDismiss, composer, flags);
        return Unit.a;
    }
}
