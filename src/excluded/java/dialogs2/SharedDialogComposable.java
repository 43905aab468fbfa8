/*
 * Passes the stored DialogsState, selection callback and modifier, plus the composer, to
 * DialogsEmptyScreenKt.DialogsEmptyScreen each time it is invoked as a two-argument composable
 * callback.
 */
package dialogs2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import dialogmodel.DialogsState;

public final class SharedDialogComposable implements en.n_2 {
    public final DialogsState viewModel;
    public final Function1 onSelect;
    public final g2.h_2 modifier;

    public SharedDialogComposable(DialogsState dialogsState, Function1 onSelect, g2.h_2 modifier, int i) {
        this.viewModel = dialogsState;
        this.onSelect = onSelect;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).getClass();
        // The caller's changed value is only unboxed; DialogsEmptyScreen always receives
        // w0_2.b(1).
        int changed = w0_2.b(1);
        DialogsEmptyScreenKt.DialogsEmptyScreen(this.viewModel, this.onSelect, this.modifier, composer, changed);
        return Unit.a;
    }
}
