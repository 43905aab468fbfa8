/*
 * Calls previewCytaTro with changed flags derived from 1, ignoring the incoming int after unboxing
 * it.
 */
package app.cytatro;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class PreviewComposable implements Function2 {

    @Override
    public final Object invoke(Object left, Object right) {
        Composer composer = (Composer) left;
        ((Integer) right).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        CytaTroComposables.previewCytaTro(flags, composer);
        return kotlin.Unit.INSTANCE;
    }
}
