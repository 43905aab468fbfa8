/*
 * Shows the captured user text through nd_2.b. The text style is the bodyStyle of the
 * ThemeTypography obtained by composer.r with ThemeColors2.localOnSurface, wrapped by
 * ThemeColors2.withDefaultTextStyle.
 */
package app.cityinput;

import app.ui.calling.ThemeColors2;
import app.ui.calling.ThemeTypography;

import app.ui2.nd_2;

import kotlin.Unit;

public final class LabelText implements en.n_2 {
    public final String $userText;

    public LabelText(String str) {
        this.$userText = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            String str = this.$userText;
            // A null text falls back to the empty string before it is handed to nd_2.b.
            if (str == null) {
                str = "";
            }
            nd_2.b(str, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, ThemeColors2.withDefaultTextStyle(((ThemeTypography) composer.r(ThemeColors2.localOnSurface)).bodyStyle), composer, 0, 0, 65534);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
