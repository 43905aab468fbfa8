/*
 * When invoked, shows RestorePasswordScreenKt.SentHint for the stored QuasaRex value, string and
 * long, and ignores the second invoke argument.
 */
package app.restorepassword.lambdas;

import kotlin.Unit;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordScreenKt;
import ru.dalmenix.search2.data.enums.QuasaRex;

public final class RestorePasswordMethodContent implements en.n_2 {
    public final /* synthetic */ QuasaRex f$0;
    public final /* synthetic */ String f$1;
    public final /* synthetic */ long f$2;
    public final /* synthetic */ int f$3;

    public /* synthetic */ RestorePasswordMethodContent(QuasaRex quasaRex, String str, long j, int i) {
        this.f$0 = quasaRex;
        this.f$1 = str;
        this.f$2 = j;
        this.f$3 = i;
    }

    @Override // en.n_2
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        // f$3 with its lowest bit set (for example 0 becomes 1) goes through n1.w0_2.b and becomes
        // the last argument of SentHint.
        int updateChangedFlags = n1.w0_2.b(this.f$3 | 1);
        RestorePasswordScreenKt.SentHint(this.f$0, this.f$1, this.f$2, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
