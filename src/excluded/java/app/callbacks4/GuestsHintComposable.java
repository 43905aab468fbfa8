/*
 * Composable lambda with two behaviours chosen by kind. Kind 0 draws the guests_more_hint string
 * in the text style read from ThemeColors2.LocalOnSurface. Every other kind shows
 * ColorThemeContent with a ColorThemeCallback and an EmptyAction that the composer holds between
 * invocations. Both branches draw only when w returns true for the low flag bits, and call P
 * otherwise.
 */
package app.callbacks4;

import app.settings.theme.ColorThemeCallback;
import app.settings.theme.ColorThemeContentKt;
import app.settings.theme.EmptyAction;
import app.ui.calling.ThemeColors2;
import app.ui.calling.ThemeTypography;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ru.dalmenix.search.R;

public final class GuestsHintComposable implements en.n_2 {
    public final int kind;

    public GuestsHintComposable(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue;
        switch (this.kind) {
            case 0:
                p1.o_2 composer = (p1.o_2) obj;
                intValue = ((Integer) obj2).intValue();
                if (composer.w(intValue & 1, (intValue & 3) != 2)) {
                    int i = R.string.guests_more_hint;
                    String g = l2.o0_2.g(i, composer);
                    s3.b3_2 textStyle = ((ThemeTypography) composer.r(ThemeColors2.LocalOnSurface)).textStyle;
                    // A d4.h_2 built from 3 fills the eighth argument; every other optional slot
                    // keeps its zero or null value.
                    i1.nd_2.b(g, null, 0L, 0L, null, 0L, null, new d4.h_2(3), 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65022);
                } else {
                    composer.P();
                }
                return Unit.INSTANCE;
            default:
                p1.o_2 composer2 = (p1.o_2) obj;
                intValue = ((Integer) obj2).intValue();
                if (composer2.w(intValue & 1, (intValue & 3) != 2)) {
                    // The value from G is compared with the sentinel p1.o_2.a_2.a. Only on a match
                    // is a new ColorThemeCallback(0) created and passed to x; the variable then
                    // holds whichever object resulted.
                    Object rememberedValue = composer2.G();
                    p1.o_2.a_2.a emptyValue = p1.o_2.a_2.a;
                    if (rememberedValue == emptyValue) {
                        rememberedValue = new ColorThemeCallback(0);
                        composer2.x(rememberedValue);
                    }
                    Function1 function1 = (Function1) rememberedValue;

                    // Second G/x pair, using the same sentinel check, producing the EmptyAction
                    // that is passed as the Function0 argument.
                    Object rememberedValue2 = composer2.G();
                    if (rememberedValue2 == emptyValue) {
                        rememberedValue2 = new EmptyAction();
                        composer2.x(rememberedValue2);
                    }
                    ColorThemeContentKt.ColorThemeContent(null, function1, (Function0) rememberedValue2, composer2, 432, 1);
                } else {
                    composer2.P();
                }
                return Unit.INSTANCE;
        }
    }
}
