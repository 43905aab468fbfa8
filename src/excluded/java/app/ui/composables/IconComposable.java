/*
 * A composable callback that redraws AlertViewDialog.IconLabel using a label and modifier fixed at
 * construction.
 */
package app.ui.composables;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import ui.Modifier;

public final class IconComposable implements Function2 {
    public final /* synthetic */ String label;
    public final /* synthetic */ Modifier modifier;
    public final /* synthetic */ int flags;
    public final /* synthetic */ int changed;

    public IconComposable(int flags, int changed, Modifier modifier, String label) {
        this.label = label;
        this.modifier = modifier;
        this.flags = flags;
        this.changed = changed;
    }

    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // This value is the change mask passed first: the stored flags with bit 0 set, so 4
        // becomes 5. The stored changed value goes in second, unmodified.
        int icon = RecomposeScopeImplKt.updateChangedFlags(1 | this.flags);
        AlertViewDialog.IconLabel(icon, this.changed, this.modifier, this.label, composer);
        return Unit.INSTANCE;
    }
}
