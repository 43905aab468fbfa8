/*
 * Repeats a colorSwatch call with a stored colour value and modifier, passing changed flags
 * derived from 1. The constructor's flags argument and the incoming int play no part in that call.
 */
package app.cytatro;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import modifiers.Modifier;

import kotlin.jvm.functions.Function2;

public final class ColorItem implements Function2 {
    public final long colorValue;
    public final Modifier colorHolder;

    public ColorItem(long color, Modifier tracker, int flags) {
        this.colorValue = color;
        this.colorHolder = tracker;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        Composer composer = (Composer) a;
        ((Integer) b).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        CytaTroComposables.colorSwatch(this.colorValue, this.colorHolder, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
