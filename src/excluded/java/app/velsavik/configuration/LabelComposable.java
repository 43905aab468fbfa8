/*
 * Recreates a label call for Compose by keeping its text and visibility and passing them to
 * ComposeActionRunner.Label with the Composer supplied at invoke time. It then returns Unit.
 */
package app.velsavik.configuration;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class LabelComposable implements Function2 {
    public final String text;

    public LabelComposable(int changed, String text, boolean visible) {
        this.text = text;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Label takes the flags first and the visible flag last, unlike the field order here.
        ComposeActionRunner.Label(RecomposeScopeImplKt.updateChangedFlags(1), text, composer, visible);
        return Unit.INSTANCE;
    }

    public final boolean visible;
}
