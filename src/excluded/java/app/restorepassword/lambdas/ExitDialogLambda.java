/*
 * Builds exit confirmation content: when composer.w accepts the bits from p2, it resolves three
 * string resources through o0_2.g and passes them with the two callbacks to
 * RestorePasswordHelpKt.HelpItem; otherwise it calls composer.P.
 */
package app.restorepassword.lambdas;

import en.n_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import l2.o0_2;
import app.runtime.o_2;

public final class ExitDialogLambda implements n_2 {

    public final Function0 onConfirm;
    public final Function0 onDismiss;

    public ExitDialogLambda(Function0 onConfirm, Function0 onDismiss) {
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        o_2 composer = (o_2) p1;
        int changed = ((Integer) p2).intValue();
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            String title = o0_2.g(ru.dalmenix.search.R.string.restore_password_exit_title, composer);
            String cancelText = o0_2.g(ru.dalmenix.search.R.string.recovery_cancel, composer);
            String continueText = o0_2.g(ru.dalmenix.search.R.string.restore_password_exit_continue_button, composer);
            // onConfirm follows the cancel text and onDismiss follows the continue text; the two
            // nulls and the trailing 0, 24 are fixed arguments.
            ru.dalmenix.search2.activities.restorepassword2.RestorePasswordHelpKt.HelpItem(title, cancelText, onConfirm, null, null, continueText, onDismiss, composer, 0, 24);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
