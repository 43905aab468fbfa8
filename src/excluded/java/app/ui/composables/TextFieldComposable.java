/*
 * A composable callback that redraws AlertViewDialog.InputField using a title, hint and enabled
 * flag captured at build time.
 */
package app.ui.composables;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class TextFieldComposable implements Function2 {
    public final /* synthetic */ String title;
    public final /* synthetic */ String hint;
    public final /* synthetic */ boolean enabled;
    public final /* synthetic */ int flags;

    public TextFieldComposable(int flags, String title, String hint, boolean enabled) {
        this.title = title;
        this.hint = hint;
        this.enabled = enabled;
        this.flags = flags;
    }

    public Object invoke(Object obj, Object obj2) {
        // The incoming Integer is unboxed and discarded, so a null throws. The mask actually used
        // is built from the stored flags with bit 0 set, so 8 becomes 9.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int changed = RecomposeScopeImplKt.updateChangedFlags(1 | this.flags);
        AlertViewDialog.InputField(this.title, hint, enabled, composer, changed);
        return Unit.INSTANCE;
    }
}
