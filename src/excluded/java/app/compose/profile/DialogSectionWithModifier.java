/*
 * Replays DialogLayout.Content with the dialog state, modifier, content padding and flag word
 * captured at construction.
 */
package app.compose.profile;

import app.compose.DialogLayout;
import app.dialog2.DialogData2;

import kotlin.Unit;

import app.compose4.w0_2;

import app.graphics.p2_2;

public final class DialogSectionWithModifier implements en.n_2 {
    public final DialogData2 dialogState;
    public final p2_2 modifier;
    public final z1.h_2 contentPadding;
    /**
     * This is the caller's flag word; invoke sets bit 0 before w0_2.b.
     */
    public final int changed;

    public DialogSectionWithModifier(DialogData2 dialogState, p2_2 modifier, z1.h_2 contentPadding, int changed) {
        this.dialogState = dialogState;
        this.modifier = modifier;
        this.contentPadding = contentPadding;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 0 is forced on, so a stored changed of 4 is passed as w0_2.b(5).
        DialogLayout.Content(this.dialogState, this.modifier, this.contentPadding, composer, w0_2.b(this.changed | 1));
        return Unit.a;
    }
}
