/*
 * Two-argument composable callback that calls DialogListFragment.DialogAction, the same method
 * DialogActionComposable uses, with a stored position, DialogData and flags.
 */
package dialogs2;

import kotlin.Unit;

import app.compose4.w0_2;

import ru.dalmenix.search2.data.DialogData;

public final class DialogOptionComposable implements en.n_2 {
    public final DialogListFragment viewModel;
    public final int position;
    public final DialogData dialogData;
    public final int flags;

    public DialogOptionComposable(DialogListFragment dialogListFragment, int position, DialogData dialogData, int flags) {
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
        // Setting bit 0 means flags 2 becomes 3 and flags 3 stays 3. The changed value given to
        // invoke is only unboxed, so a null argument throws.
        int changed = w0_2.b(this.flags | 1);
        this.viewModel.DialogAction(this.position, this.dialogData, composer, changed);
        return Unit.a;
    }
}
