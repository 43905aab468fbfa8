/*
 * When invoked, calls RestorePasswordScreenKt.ResendButton with the stored state, string, two
 * flags and callback, and ignores the second invoke argument.
 */
package app.restorepassword.lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordScreenKt;

public final class RestorePasswordInputContent implements en.n_2 {
    public final /* synthetic */ RestorePasswordUiState f$0;
    public final /* synthetic */ String f$1;
    public final /* synthetic */ boolean f$2;
    public final /* synthetic */ boolean f$3;
    public final /* synthetic */ Function1 f$4;
    public final /* synthetic */ int f$5;
    public final /* synthetic */ int f$6;

    /**
     * The constructor order matches the call order below, except that the composer is placed
     * before the two ints.
     */
    public /* synthetic */ RestorePasswordInputContent(RestorePasswordUiState restorePasswordUiState, String str, boolean z, boolean z2, Function1 function1, int i, int i2) {
        this.f$0 = restorePasswordUiState;
        this.f$1 = str;
        this.f$2 = z;
        this.f$3 = z2;
        this.f$4 = function1;
        this.f$5 = i;
        this.f$6 = i2;
    }

    @Override // en.n_2
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        // f$5 gets its lowest bit set before n1.w0_2.b (for example 8 becomes 9) and goes right
        // after the composer; f$6 follows it unchanged.
        int updateChangedFlags = n1.w0_2.b(this.f$5 | 1);
        RestorePasswordScreenKt.ResendButton(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, composer, updateChangedFlags, this.f$6);
        return Unit.INSTANCE;
    }
}
