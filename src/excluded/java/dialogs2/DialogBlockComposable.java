/*
 * Two-argument composable callback that calls DialogListFragment.DialogBlock again with a stored
 * DialogData and mute state, carrying the original flags along.
 */
package dialogs2;

import kotlin.Unit;

import app.compose4.w0_2;

import ru.dalmenix.search2.data.DialogData;

public final class DialogBlockComposable implements en.n_2 {
    public final DialogListFragment viewModel;
    public final DialogData dialogData;
    public final boolean isMuted;
    public final int flags;

    public DialogBlockComposable(DialogListFragment dialogListFragment, DialogData dialogData, boolean isMuted, int flags) {
        this.viewModel = dialogListFragment;
        this.dialogData = dialogData;
        this.isMuted = isMuted;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).getClass();
        kotlin.reflect.KProperty<Object>[] properties = DialogListFragment.properties;
        // Flags are ORed with 1 before w0_2.b, so flags 4 becomes 5 and flags 5 stays 5. The
        // caller's changed value is unboxed but never used, so a null argument throws.
        int changed = w0_2.b(this.flags | 1);
        this.viewModel.DialogBlock(this.dialogData, this.isMuted, composer, changed);
        return Unit.a;
    }
}
