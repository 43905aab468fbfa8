/*
 * A composable callback that redraws AlertViewDialog.Toggle using a checked value and toggle
 * handler fixed at construction.
 */
package app.ui.composables;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ToggleComposable implements Function2 {
    public final /* synthetic */ boolean checked;
    public final /* synthetic */ Function0 onToggle;
    public final /* synthetic */ int flags;

    public ToggleComposable(boolean checked, Function0 onToggle, int flags) {
        this.checked = checked;
        this.onToggle = onToggle;
        this.flags = flags;
    }

    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The mask ignores the composer's Integer argument. It is built from the stored flags with
        // bit 0 set, so 6 becomes 7.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1 | this.flags);
        AlertViewDialog.Toggle(checked, onToggle, composer, changed);
        return Unit.INSTANCE;
    }
}
