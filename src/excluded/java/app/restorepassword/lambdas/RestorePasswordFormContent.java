/*
 * Slot content that renders RestorePasswordContent2.RestorePasswordFields for the stored state and
 * callback when the composer check passes, and otherwise calls composer.P().
 */
package app.restorepassword.lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordContent2;

public final class RestorePasswordFormContent implements en.n_2 {
    public final /* synthetic */ RestorePasswordUiState f$0;
    public final /* synthetic */ Function1 f$1;

    public /* synthetic */ RestorePasswordFormContent(RestorePasswordUiState restorePasswordUiState, Function1 function1) {
        this.f$0 = restorePasswordUiState;
        this.f$1 = function1;
    }

    @Override // en.n_2
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int changedFlags = (Integer) obj2;
        // For changedFlags 2 the second argument is false, since 2 & 3 equals 2; for 0, 1 and 3 it
        // is true.
        if (composer.w(changedFlags & 1, (changedFlags & 3) != 2)) {
            RestorePasswordContent2.RestorePasswordFields(this.f$0, this.f$1, composer, 0);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
