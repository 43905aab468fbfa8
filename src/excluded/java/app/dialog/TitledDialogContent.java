/*
 * Composable wrapper that forwards its stored title, text and two callbacks to
 * UpdateDialogContent.showUpdateDialog.
 */
package app.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TitledDialogContent implements en.n_2 {
    public final String title;
    public final String text;
    public final Function0 onPositive;
    public final Function0 onNegative;

    public TitledDialogContent(String title, String text, Function0 onPositive, Function0 onNegative, int flags) {
        this.title = title;
        this.text = text;
        this.onPositive = onPositive;
        this.onNegative = onNegative;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        p1.o_2 composer = (p1.o_2) composerObject;
        // changed comes from n1.w0_2.b(1) rather than from changedObject, so the incoming change
        // bits are not forwarded.
        int changed = n1.w0_2.b(1);
        UpdateDialogContent.showUpdateDialog(this.title, this.text, onPositive, onNegative, composer, changed);
        return Unit.INSTANCE;
    }
}
