/*
 * Re-runs IconButtonLayout.Content with the captured dialog state, modifier and content lambda.
 */
package app.compose.profile;

import app.dialog2.DialogData2;

import kotlin.Unit;

import app.compose4.w0_2;

import app.graphics.p2_2;

public final class DialogSectionWrapper implements en.n_2 {
    public final DialogData2 dialogState;
    public final p2_2 modifier;
    public final en.o_2 content;

    /**
     * changedFlags is accepted but not stored.
     */
    public DialogSectionWrapper(DialogData2 dialogState, p2_2 modifier, en.o_2 content, int changedFlags) {
        this.dialogState = dialogState;
        this.modifier = modifier;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).getClass();
        // A fixed 385 is always passed, whatever flags were given at construction. 385 is 256 +
        // 128 + 1, so bit 0 is set.
        IconButtonLayout.Content(this.dialogState, this.modifier, this.content, composer, w0_2.b(385));
        return Unit.a;
    }
}
