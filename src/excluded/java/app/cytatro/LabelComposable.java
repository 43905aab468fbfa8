/*
 * Repeats a label call with the stored text and bold flag. The changed flags are derived from the
 * constant 49, not from the incoming int or the constructor's changed argument.
 */
package app.cytatro;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class LabelComposable implements Function2 {
    public final boolean bold;
    public final String text;

    public LabelComposable(int changed, String text0, boolean bold0) {
        this.text = text0;
        this.bold = bold0;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        Composer composer = (Composer) a;
        ((Integer) b).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(49);
        CytaTroComposables.label(flags, this.text, composer, this.bold);
        return kotlin.Unit.INSTANCE;
    }
}
