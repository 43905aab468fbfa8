/*
 * Two-argument composable callback that calls DialogListFragment.DialogAction again for a stored
 * position and DialogData, carrying the original flags along.
 */
package dialogs2;

import kotlin.Unit;

import app.compose4.w0_2;

import ru.dalmenix.search2.data.DialogData;

public final class DialogActionComposable implements en.n_2 {
    public final DialogListFragment viewModel;
    public final int position;
    public final DialogData dialogData;
    public final int flags;

    public DialogActionComposable(DialogListFragment dialogListFragment, int position, DialogData dialogData, int flags) {
        this.viewModel = dialogListFragment;
        this.position = position;
        this.dialogData = dialogData;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).intValue();
        kotlin.reflect.KProperty<Object>[] properties = DialogListFragment.properties;
        // The low bit is forced on before w0_2.b: flags 6 becomes 7, and flags 7 stays 7. The
        // changed value passed into invoke is unboxed but otherwise ignored, so a null argument
        // throws.
        int changed = w0_2.b(this.flags | 1);
        this.viewModel.DialogAction(this.position, this.dialogData, composer, changed);
        return Unit.a;
    }
}
