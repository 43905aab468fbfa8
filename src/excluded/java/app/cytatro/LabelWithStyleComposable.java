/*
 * Repeats a labelWithStyle call with the stored text and size. The color field, or-ed with 1,
 * feeds updateChangedFlags, so for color 4 the flags come from 5. The padding field, set from the
 * constructor's flags argument, is passed as the call's last argument.
 */
package app.cytatro;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class LabelWithStyleComposable implements Function2 {
    public final int padding;
    public final float size;
    public final int color;
    public final String text;

    public LabelWithStyleComposable(float size0, int color0, int flags, String text0) {
        this.text = text0;
        this.size = size0;
        this.color = color0;
        this.padding = flags;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        Composer composer = (Composer) a;
        ((Integer) b).intValue();
        int padding = this.color;
        int flags = RecomposeScopeImplKt.updateChangedFlags(padding | 1);
        CytaTroComposables.labelWithStyle(this.text, this.size, composer, flags, this.padding);
        return kotlin.Unit.INSTANCE;
    }
}
