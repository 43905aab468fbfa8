/*
 * Renders ContentContainer with the stored form state, enabled flag and submit callback, but only
 * when composer.w accepts the low bits of the Integer in p2; otherwise it calls composer.P and
 * returns Unit.
 */
package app.restorepassword.lambdas;

import en.n_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.runtime.o_2;

public final class ConditionalFormLambda implements n_2 {

    public final Function1 onSubmit;
    public final RestorePasswordUiState formState;
    public final boolean isEnabled;

    public ConditionalFormLambda(Function1 onSubmit, RestorePasswordUiState formState, boolean isEnabled) {
        this.formState = formState;
        this.isEnabled = isEnabled;
        this.onSubmit = onSubmit;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        o_2 composer = (o_2) p1;
        int changed = ((Integer) p2).intValue();
        // Example: changed = 2 gives w(0, false); changed = 3 gives w(1, true).
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            ru.dalmenix.search2.activities.restorepassword2.RestorePasswordHelpKt.ContentContainer(formState, isEnabled, onSubmit, composer, 0);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
