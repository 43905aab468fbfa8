/*
 * Restart lambda for a selection handle: each call re-renders SelectionHandle with the stored
 * start flag, direction and session.
 */
package ui.text;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import textstyle.ResolvedDirection;

import kotlin.Unit;

public final class TextIconComposable implements Function2 {

    public final ResolvedDirection position;
    public final TextInputSession state;
    public final boolean isStartHandle;
    public final int anchorY;

    public TextIconComposable(boolean p, ResolvedDirection p2, TextInputSession p3, int p4) {
        this.isStartHandle = p;
        this.position = p2;
        this.state = p3;
        this.anchorY = p4;
    }

    @Override
    public final Object invoke(Object nodeA, Object nodeB) {
        Composer updates = (Composer) nodeA;
        ((Integer) nodeB).intValue();
        // The stored flags get their lowest bit set before conversion, so 4 becomes 5, and the
        // incoming Integer is ignored.
        int replacement = RecomposeScopeImplKt.updateChangedFlags(anchorY | 1);
        SelectionHandle.render(isStartHandle, position, state, updates, replacement);
        return Unit.INSTANCE;
    }
}
