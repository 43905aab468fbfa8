/*
 * A composable callback that redraws AlertViewDialog.Panel for a panel model. It uses click and
 * long-click handlers and a modifier, all captured at construction.
 */
package app.ui.composables;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import panel.PanelModel;
import ui.Modifier;

public final class PanelComposable implements Function2 {
    public final /* synthetic */ PanelModel config;
    public final /* synthetic */ Function0 onClick;
    public final /* synthetic */ Function0 onLongClick;
    public final /* synthetic */ Modifier modifier;
    public final /* synthetic */ int flags;

    public PanelComposable(PanelModel config, Function0 onClick, Function0 onLongClick, Modifier modifier, int flags) {
        this.config = config;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.modifier = modifier;
        this.flags = flags;
    }

    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The caller's mask bits are kept and bit 0 is set. For example, 2 becomes 3.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1 | this.flags);
        // The handlers are passed as stored, and here the composer comes before the mask.
        AlertViewDialog.Panel(this.config, this.onClick, onLongClick, modifier, composer, changed);
        return Unit.INSTANCE;
    }
}
