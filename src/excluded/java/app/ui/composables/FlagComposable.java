/*
 * A composable callback that draws AlertViewDialog.Flag using a settings text state and an enabled
 * flag captured at build time.
 */
package app.ui.composables;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class FlagComposable implements Function2 {
    public final /* synthetic */ SettingsText state;
    public final /* synthetic */ boolean enabled;

    /**
     * The flags argument is dropped, so every redraw passes updateChangedFlags(1) instead of the
     * caller's mask.
     */
    public FlagComposable(SettingsText state, boolean enabled, int flags) {
        this.state = state;
        this.enabled = enabled;
    }

    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        AlertViewDialog.Flag(this.state, this.enabled, composer, changed);
        return Unit.INSTANCE;
    }
}
