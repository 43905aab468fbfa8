/*
 * Replays a ServiceSectionsKt.showVisibilityToggle call with the visibility flag, column and row
 * counts and content callback captured at construction, plus the Composer it receives.
 */
package app.profile.day;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GridContent implements Function2 {
    public final boolean visible;
    public final int columns;
    public final int rows;
    public final Function0 content;
    /**
     * Flags from the original call, the base for the flags on every rerun.
     */
    public final int changedFlags;

    public GridContent(boolean visible, int columns, int rows, Function0 content, int changedFlags) {
        this.visible = visible;
        this.columns = columns;
        this.rows = rows;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        ((Integer) arg2).intValue();
        // Bit 0 is added, so 0 becomes 1 and 6 becomes 7, before updateChangedFlags adjusts the
        // value.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        ServiceSectionsKt.showVisibilityToggle(visible, columns, rows, content, composer, flags);
        return Unit.INSTANCE;
    }
}
