/*
 * When invoked, calls RestorePasswordHelpKt.HelpItem with four stored strings, two stored
 * Function0 values and a stored modifier, and ignores the second invoke argument.
 */
package app.restorepassword.lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordHelpKt;

public final class RestorePasswordSectionContent implements en.n_2 {
    public final /* synthetic */ String f$0;
    public final /* synthetic */ String f$1;
    public final /* synthetic */ Function0 f$2;
    /**
     * The modifier is HelpItem's fourth argument, between the first callback and the last two
     * strings.
     */
    public final /* synthetic */ g2.h_2 f$3;
    public final /* synthetic */ String f$4;
    public final /* synthetic */ String f$5;
    public final /* synthetic */ Function0 f$6;
    public final /* synthetic */ int f$7;

    /**
     * The last constructor int is stored as f$7 and becomes the final argument of HelpItem.
     */
    public /* synthetic */ RestorePasswordSectionContent(String str, String str2, Function0 function0, g2.h_2 modifier, String str3, String str4, Function0 function02, int i, int i2) {
        this.f$0 = str;
        this.f$1 = str2;
        this.f$2 = function0;
        this.f$3 = modifier;
        this.f$4 = str3;
        this.f$5 = str4;
        this.f$6 = function02;
        this.f$7 = i2;
    }

    @Override // en.n_2
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        // changedFlags is always n1.w0_2.b(1) and goes in right before f$7.
        int changedFlags = n1.w0_2.b(1);
        RestorePasswordHelpKt.HelpItem(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, composer, changedFlags, this.f$7);
        return Unit.INSTANCE;
    }
}
