/*
 * When invoked, calls RestorePasswordHelpKt.HelpDialogWithStrings with four stored strings, a
 * stored Function0 and three stored ints, and ignores the second invoke argument.
 */
package app.restorepassword.lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordHelpKt;

public final class RestorePasswordEditContent implements en.n_2 {
    public final /* synthetic */ String f$0;
    public final /* synthetic */ String f$1;
    public final /* synthetic */ String f$2;
    public final /* synthetic */ String f$3;
    public final /* synthetic */ Function0 f$4;
    public final /* synthetic */ int f$5;
    public final /* synthetic */ int f$6;
    public final /* synthetic */ int f$7;

    public /* synthetic */ RestorePasswordEditContent(String str, String str2, String str3, String str4, Function0 function0, int i, int i2, int i3) {
        this.f$0 = str;
        this.f$1 = str2;
        this.f$2 = str3;
        this.f$3 = str4;
        this.f$4 = function0;
        this.f$5 = i;
        this.f$6 = i2;
        this.f$7 = i3;
    }

    @Override // en.n_2
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        // Only f$6 goes through n1.w0_2.b, after its lowest bit is set (for example 2 becomes 3).
        // f$5 goes in before the composer and f$7 after the adjusted value, both unchanged.
        int updateChangedFlags = n1.w0_2.b(this.f$6 | 1);
        RestorePasswordHelpKt.HelpDialogWithStrings(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, composer, updateChangedFlags, this.f$7);
        return Unit.INSTANCE;
    }
}
