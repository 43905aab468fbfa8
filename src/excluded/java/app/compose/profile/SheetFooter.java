/*
 * Re-runs ActionButtons.Footer for the captured item and selected flag.
 */
package app.compose.profile;

import app.dialog2.DialogState.InfoState;

import kotlin.Unit;

import app.compose4.w0_2;

public final class SheetFooter implements en.n_2 {
    public final InfoState item;
    public final boolean selected;

    /**
     * changedFlags is accepted but not stored.
     */
    public SheetFooter(InfoState item, boolean selected, int changedFlags) {
        this.item = item;
        this.selected = selected;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).getClass();
        // A fixed flag of 1 goes through w0_2.b, whatever the caller passed.
        ActionButtons.Footer(this.item, this.selected, composer, w0_2.b(1));
        return Unit.a;
    }
}
