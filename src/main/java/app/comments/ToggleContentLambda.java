/*
 * Redraws DeleteDialogKt.DeleteDialog from a captured checked flag, a check-change callback and a
 * dismiss callback.
 */
package app.comments;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ToggleContentLambda implements Function2 {
    public final boolean checked;
    public final Function0 onCheckedChange;
    public final Function0 onDismiss;

    public ToggleContentLambda(boolean z, Function0 function0, Function0 function02, int i) {
        this.checked = z;
        this.onCheckedChange = function0;
        this.onDismiss = function02;
    }

    @Override // lambdas.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags start from a fixed constant, not from the received int, which is only
        // cast-checked.
        int i = RecomposeScopeImplKt.updateChangedFlags(385);
        // checked goes first, then the two callbacks in constructor order, then the composer and
        // flags.
        DeleteDialogKt.DeleteDialog(this.checked, this.onCheckedChange, onDismiss, composer, i);
        return Unit.INSTANCE;
    }
}
