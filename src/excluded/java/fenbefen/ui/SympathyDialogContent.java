/*
 * A Composable slot that draws a TappableCard from the captured modifier, the confirm and dismiss
 * callbacks and the ClickHandler stored as colors, using the Composer it receives.
 */
package fenbefen.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import ui.Modifier;
import ui.slots.ClickHandler;

public final class SympathyDialogContent implements Function2 {
    public final Modifier modifier;
    public final Function0<Unit> onConfirm;
    public final Function0<Unit> onDismiss;
    public final ClickHandler colors;

    public SympathyDialogContent(Modifier modifier, Function0<Unit> onConfirm, Function0<Unit> onDismiss, ClickHandler colors, int mask) {
        this.modifier = modifier;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.colors = colors;
    }

    @Override
    public Object invoke(Object left, Object right) {
        Composer composer = (Composer) left;
        ((Integer) right).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(3073);
        // onConfirm and onDismiss are both Function0<Unit>, so swapping them here would still
        // compile; the flags come from the constant 3073 on every run.
        TappableCardKt.TappableCard(this.modifier, this.onConfirm, this.onDismiss, this.colors, composer, flags);
        return Unit.INSTANCE;
    }
}
