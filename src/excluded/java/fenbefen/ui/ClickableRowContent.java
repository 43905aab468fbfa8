/*
 * Stores every argument of ErrorWithActionKt.showErrorWithAction and repeats that call on invoke,
 * with the incoming first argument as the o_2 value.
 */
package fenbefen.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import en.n_2;

import g2.h_2;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class ClickableRowContent implements n_2 {
    public final int $$changed;
    public final int $$default;
    public final Function0<Unit> $clickerCallback;
    public final long $color;
    public final String $customFont;
    public final h_2 $icon;
    public final String $subtitle;
    public final String $title;

    /**
     * The order of the arguments matters. The h_2 value comes first and the color is a long. The
     * two trailing ints fill $$changed and then $$default.
     */
    public ClickableRowContent(h_2 modifier, String str, String str2, String str3, long j, Function0 function0, int i, int i2) {
        this.$icon = modifier;
        this.$title = str;
        this.$subtitle = str2;
        this.$customFont = str3;
        this.$color = j;
        this.$clickerCallback = function0;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        int i = this.$$changed;
        int i2 = this.$$default;
        // Only $$changed gets bit 0 set, so 8 becomes 9. $$default is passed unchanged as the
        // final argument.
        ErrorWithActionKt.showErrorWithAction(this.$icon, this.$title, this.$subtitle, this.$customFont, this.$color, this.$clickerCallback, (o_2) obj, w0_2.b(i | 1), i2);
        return Unit.INSTANCE;
    }
}
