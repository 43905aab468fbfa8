/*
 * Holds two Function0 callbacks and, when invoked, casts p1 to o_2 and hands both callbacks with
 * it to RestorePasswordHelpKt.ActionSheet, returning Unit.
 */
package app.restorepassword.lambdas;

import en.n_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.compose4.w0_2;
import app.runtime.o_2;

public final class CancelButtonLambda implements n_2 {

    public final Function0 onConfirm;
    public final Function0 onCancel;

    public CancelButtonLambda(int flags, Function0 onConfirm, Function0 onCancel) {
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        o_2 composer = (o_2) p1;
        // The last ActionSheet argument is always w0_2.b(1), whatever p2 holds.
        int c = w0_2.b(1);
        ru.dalmenix.search2.activities.restorepassword2.RestorePasswordHelpKt.ActionSheet(onConfirm, onCancel, composer, c);
        return Unit.INSTANCE;
    }
}
