/*
 * Recomposes StatusInputDialogKt.StatusInputDialog with the action callback, close callback and
 * title captured at construction.
 */
package app.comments;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class TitledContentLambda implements Function2 {
    /**
     * A one-argument callback, passed on as the first argument.
     */
    public final Function1 onAction;
    public final Function0 onClose;
    public final String title;

    public TitledContentLambda(Function1 function1, Function0 function0, String str, int i) {
        this.onAction = function1;
        this.onClose = function0;
        this.title = str;
    }

    @Override // lambdas.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The constant 1 feeds updateChangedFlags whatever int arrives. That int must still be an
        // Integer, or the cast above throws.
        int i = RecomposeScopeImplKt.updateChangedFlags(1);
        StatusInputDialogKt.StatusInputDialog(this.onAction, this.onClose, this.title, composer, i);
        return Unit.INSTANCE;
    }
}
