/*
 * When invoked, casts its first argument to p1.o_2 and calls EditPhotoScreenKt.EditPhotoTopBar
 * with the stored onBack, that object and the value of w0_2.b(1), then returns Unit.
 */
package app.compose5;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

public final class ComposableButtonLambda implements en.n_2 {
    public final Function0 onBack;

    public ComposableButtonLambda(int changed, Function0 onBack) {
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int flags = w0_2.b(1);
        EditPhotoScreenKt.EditPhotoTopBar(this.onBack, composer, flags);
        return Unit.INSTANCE;
    }
}
