/*
 * On invoke, calls EditPhotoScreenKt.EditPhotoHint with the stored text and onClick, the p1.o_2
 * first argument and w0_2.b(changed | 1), then returns Unit.
 */
package app.compose5;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

public final class ComposableTextLambda implements en.n_2 {
    public final String text;
    public final Function1 onClick;
    public final int changed;

    public ComposableTextLambda(String text, Function1 onClick, int changed) {
        this.text = text;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        // A changed of 0 becomes w0_2.b(1), and a changed of 3 stays 3.
        int flags = w0_2.b(changed | 1);
        EditPhotoScreenKt.EditPhotoHint(this.text, onClick, composer, flags);
        return Unit.INSTANCE;
    }
}
