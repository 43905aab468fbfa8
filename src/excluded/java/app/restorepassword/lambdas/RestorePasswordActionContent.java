/*
 * When invoked, shows the contact help sheet with the stored Function0 and ignores the second
 * invoke argument.
 */
package app.restorepassword.lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordHelpKt;

public final class RestorePasswordActionContent implements en.n_2 {
    public final /* synthetic */ Function0 f$0;
    public final /* synthetic */ int f$1;

    public /* synthetic */ RestorePasswordActionContent(int i, Function0 function0) {
        this.f$0 = function0;
        this.f$1 = i;
    }

    @Override // en.n_2
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        // The stored int gets its lowest bit set before n1.w0_2.b, so 0 becomes 1 and 4 becomes 5.
        int updateChangedFlags = n1.w0_2.b(this.f$1 | 1);
        RestorePasswordHelpKt.ContactHelpSheet(this.f$0, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
