/*
 * A composable callback that redraws AlertViewDialog.Title for one fixed title string.
 */
package app.ui.composables;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class TitleComposable implements Function2 {
    public final /* synthetic */ String title;
    public final /* synthetic */ int flags;

    public TitleComposable(String title, int flags) {
        this.title = title;
        this.flags = flags;
    }

    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The change mask is the caller's flags with bit 0 set, so 0 becomes 1. The composer's
        // Integer argument plays no part.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1 | this.flags);
        AlertViewDialog.Title(this.title, composer, changed);
        return Unit.INSTANCE;
    }
}
