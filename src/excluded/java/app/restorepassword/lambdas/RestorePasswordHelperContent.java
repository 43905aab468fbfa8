/*
 * When invoked, passes the stored state, flag and callback to
 * RestorePasswordEmailScreenKt.showRestoreEmailScreen and ignores the second invoke argument.
 */
package app.restorepassword.lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RestorePasswordHelperContent implements en.n_2 {
    public final /* synthetic */ RestorePasswordUiState f$0;
    public final /* synthetic */ boolean f$1;
    public final /* synthetic */ Function1 f$2;

    public /* synthetic */ RestorePasswordHelperContent(RestorePasswordUiState restorePasswordUiState, boolean z, Function1 function1, int i) {
        this.f$0 = restorePasswordUiState;
        this.f$1 = z;
        this.f$2 = function1;
    }

    @Override // en.n_2
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        // The flags value is always built from the constant 1, whatever the object was constructed
        // with.
        int updateChangedFlags = n1.w0_2.b(1);
        RestorePasswordEmailScreenKt.showRestoreEmailScreen(this.f$0, this.f$1, this.f$2, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
