/*
 * Composes ColorThemeContent with a null theme and two handlers that are created once and kept in
 * composer slots: an ItemSelectHandler of kind 0 for selection and an IconRenderer for the
 * no-argument action.
 */
package app.settings.theme;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConditionalComposable implements Function2 {
    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            Object onSelect = composer.rememberedValue();
            Composer.ComposerCompanion.EmptyComposerValue emptyComposerValue = Composer.Companion.getEmpty();
            // The slots have no keys, so each handler is built only on the first pass and reused
            // after that. The two reads must stay in this order.
            if (onSelect == emptyComposerValue) {
                onSelect = new ItemSelectHandler(0);
                composer.updateRememberedValue(onSelect);
            }
            Function1 function1 = (Function1) onSelect;
            Object onBack = composer.rememberedValue();
            if (onBack == emptyComposerValue) {
                onBack = new IconRenderer();
                composer.updateRememberedValue(onBack);
            }
            ColorThemeContentKt.ColorThemeContent(null, function1, (Function0) onBack, composer, 432, 1);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
