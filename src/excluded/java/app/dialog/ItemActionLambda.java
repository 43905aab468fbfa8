/*
 * Two-argument callback that holds a SimpleDialogFragment, a ProfileState item and a selected
 * flag, and passes them to the fragment's ProfileStateContent with the composer.
 */
package app.dialog;

import app.dialog2.DialogState;

import kotlin.Unit;

public final class ItemActionLambda implements en.n_2 {

    public final SimpleDialogFragment owner;
    public final DialogState.ProfileState item;
    public final boolean selected;

    public ItemActionLambda(SimpleDialogFragment simpleDialogFragment, DialogState.ProfileState profileState, boolean selected, int i) {
        this.owner = simpleDialogFragment;
        this.item = profileState;
        this.selected = selected;
    }

    public Object invoke(Object arg1, Object p2) {
        p1.o_2 composer = (p1.o_2) arg1;
        ((Integer) p2).getClass();
        SimpleDialogFragment.Companion companion = SimpleDialogFragment.COMPANION;
        int i = n1.w0_2.b(1);
        // p2 only has to be a non-null Integer; the flags argument is always n1.w0_2.b(1).
        this.owner.ProfileStateContent(this.item, this.selected, composer, i);
        return Unit.INSTANCE;
    }
}
