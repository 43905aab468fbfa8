/*
 * A composable callback that redraws AlertViewDialog.IndexedLabel for one index and its text.
 */
package app.ui.composables;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class IndexedLabelComposable implements Function2 {
    public final /* synthetic */ int index;
    public final /* synthetic */ String text;

    /**
     * The flags argument is not stored, so the redraw always derives its mask from the constant 1.
     */
    public IndexedLabelComposable(int index, int flags, String text) {
        this.index = index;
        this.text = text;
    }

    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // The mask sits between the index and the text, which matches IndexedLabel's parameter
        // order.
        AlertViewDialog.IndexedLabel(this.index, changed, this.text, composer);
        return Unit.INSTANCE;
    }
}
