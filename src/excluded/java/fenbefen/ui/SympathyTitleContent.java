/*
 * A Composable slot that calls SympathyHeader.drawSelector with the captured spacing, limit and
 * expanded flag and the Composer it receives; the values are fixed at construction, and the flags
 * are computed from the constant 1 on each run.
 */
package fenbefen.ui;

import kotlin.Unit;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class SympathyTitleContent implements Function2 {
    public final float spacing;
    public final int limit;
    public final boolean expanded;

    public SympathyTitleContent(float spacing, int limit, boolean expanded, int mask) {
        this.spacing = spacing;
        this.limit = limit;
        this.expanded = expanded;
    }

    @Override
    public Object invoke(Object left, Object right) {
        Composer composer = (Composer) left;
        ((Integer) right).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        SympathyHeader.drawSelector(this.spacing, this.limit, this.expanded, composer, flags);
        return Unit.INSTANCE;
    }
}
