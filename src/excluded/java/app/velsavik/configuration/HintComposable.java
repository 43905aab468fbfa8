/*
 * Recreates a hint call for Compose by keeping its text and visibility and passing them, with the
 * Composer it receives, to ComposeActionRunner.Hint.
 */
package app.velsavik.configuration;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class HintComposable implements Function2 {
    public final String text;

    public HintComposable(int changed, String text, boolean visible) {
        this.text = text;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Hint takes the flags first and the visible flag last, which differs from the field order
        // here.
        ComposeActionRunner.Hint(RecomposeScopeImplKt.updateChangedFlags(1), text, composer, visible);
        return Unit.INSTANCE;
    }

    public final boolean visible;
}
