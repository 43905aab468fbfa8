/*
 * Compose lambda that draws VelsaVikPreviewHelper.preview with flags built from the constant 1.
 * The second argument is never cast or unboxed, so even null is accepted.
 */
package app.velsavik.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class VelsaVikPreviewContent implements Function2 {
    @Override
    public final Object invoke(Object composer, Object obj) {
        VelsaVikPreviewHelper.preview(RecomposeScopeImplKt.updateChangedFlags(1), (Composer) composer);
        return Unit.INSTANCE;
    }
}
