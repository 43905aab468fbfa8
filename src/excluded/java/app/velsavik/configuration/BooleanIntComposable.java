/*
 * Replays ToolbarState.Content with the stored visible flag each time Compose calls this Function2
 * with a Composer, so the toolbar content is redrawn from the same input.
 */
package app.velsavik.configuration;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class BooleanIntComposable implements Function2 {
    public final boolean visible;
    public final int changed;

    public BooleanIntComposable(boolean visible, int changed) {
        this.visible = visible;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The low bit is ORed into the saved flags before updateChangedFlags adjusts them for the
        // restarted call.
        ToolbarState.Content(this.visible, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
