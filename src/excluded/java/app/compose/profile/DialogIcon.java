/*
 * Supplies the dialog header's content. It picks an alpha from x0_2.a, hands it to p1.b0_2.a
 * through r0_2.a, and draws an ActionButtonContent for the same dialog state inside.
 */
package app.compose.profile;

import app.flow.x0_2;

import app.dialog.ActionButtonContent;
import app.dialog2.DialogData2;

import app.ui2.r0_2;

import kotlin.Unit;

public final class DialogIcon implements en.n_2 {
    public final DialogData2 dialogState;

    public DialogIcon(DialogData2 dialogState) {
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int changed = (Integer) changedArg;
        // The body runs only when w returns true for bit 0 and the low-two-bits check; otherwise
        // only P is called.
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            // Dimmed in the dark theme
            float alpha = x0_2.a(composer) ? 0.8F : 1.0F;
            // DialogContent pairs r0_2.a with p1.b0_2.a the same way for its message, so the icon
            // content is wrapped under key -314965397.
            p1.b0_2.a(r0_2.a.a(alpha), z1.i_2.c(-314965397, composer, new ActionButtonContent(this.dialogState)), composer, 56);
        } else {
            composer.P();
        }
        return Unit.a;
    }
}
