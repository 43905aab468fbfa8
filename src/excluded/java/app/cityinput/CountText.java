/*
 * Composes a small counter showing how many characters remain before maxLength, with fixed font
 * metrics and one of two padding presets. invoke skips the work when the composer allows it.
 * Otherwise it computes the count from the captured text and draws it through TextComposable.text.
 */
package app.cityinput;

import app.font.FontWeight;
import kotlin.jvm.functions.Function2;
import app.layout.PaddingModifiers;
import app.modifier.Modifier;
import androidx.compose.runtime.Composer;
import app.saver.TextStyle;
import app.ui2.TextComposable;
import app.unit.Dimens;
import kotlin.Unit;

public final class CountText implements Function2 {

    public final int maxLength;

    public final String text;

    public final boolean withEndPadding;

    public CountText(int maxLength, String str, boolean withEndPadding) {
        this.maxLength = maxLength;
        this.text = str;
        this.withEndPadding = withEndPadding;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // shouldExecute gets the low bit and whether the low two bits differ from 2. When it
        // returns false, the group is skipped and the previously drawn counter stays.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            int length = this.text.length();
            // The count can go negative: with maxLength 30, an 8-character text shows "22" and a
            // 35-character text shows "-5".
            String string = String.valueOf(this.maxLength - length);
            boolean withEndPadding = this.withEndPadding;
            Modifier.ModifierCompanion modifierCompanion = Modifier.ModifierCompanion.BASE;
            // withEndPadding picks between two padding presets; they differ only in the slot where
            // the first preset passes 10.
            Modifier modifier = withEndPadding ? PaddingModifiers.paddingWithDefaults(modifierCompanion, 0.0f, 14, 10, 0.0f, 9) : PaddingModifiers.paddingWithDefaults(modifierCompanion, 0.0f, 12, 0.0f, 0.0f, 13);
            FontWeight fontWeight = FontWeight.Regular;
            long fontSize = Dimens.fromInt(12);
            long lineHeight = Dimens.fromInt(16);
            long letterSpacing = Dimens.fromDouble(0.4d);
            TextComposable.text(string, modifier, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, new TextStyle(0L, fontSize, fontWeight, null, null, letterSpacing, null, 0, 0, lineHeight, 16646009), composer, 0, 0, 65532);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
