/*
 * Captures everything RestorePasswordHelpKt.HelpDialog receives, including three int values, and
 * forwards them on invoke together with the o_2 cast from p1.
 */
package app.restorepassword.lambdas;

import en.n_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.compose4.w0_2;
import app.runtime.o_2;
import app.saver.c_2;

public final class IconRowLambda implements n_2 {

    public final String title;
    public final c_2 leadingIcon;
    public final c_2 trailingIcon;
    public final String subtitle;
    public final Function0 onClick;
    /**
     * bitmask goes to HelpDialog as a plain argument, bitmaskOther is folded into the w0_2.b
     * input, and extraBitmask is passed last, after the composer.
     */
    public final int bitmask;
    public final int bitmaskOther;
    public final int extraBitmask;

    public IconRowLambda(String title, c_2 leadingIcon, c_2 trailingIcon, String subtitle, Function0 onClick, int bitmask, int bitmaskOther, int extraBitmask) {
        this.title = title;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.bitmask = bitmask;
        this.bitmaskOther = bitmaskOther;
        this.extraBitmask = extraBitmask;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        o_2 composer = (o_2) p1;
        // bitmaskOther | 1 sets the lowest bit: for bitmaskOther = 4 the input is 5, for 5 it
        // stays 5.
        int c = w0_2.b(this.bitmaskOther | 1);
        ru.dalmenix.search2.activities.restorepassword2.RestorePasswordHelpKt.HelpDialog(this.title, this.leadingIcon, this.trailingIcon, this.subtitle, this.onClick, this.bitmask, composer, c, this.extraBitmask);
        return Unit.INSTANCE;
    }
}
