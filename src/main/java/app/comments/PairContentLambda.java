/*
 * Redraw entry that calls DeleteDialogKt.DialogActions with two captured callbacks and the given
 * Composer.
 */
package app.comments;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class PairContentLambda implements Function2 {
    public final Function0 first;
    public final Function0 second;

    public PairContentLambda(int i, Function0 function0, Function0 function02) {
        // first and second keep their constructor order, which is the order DialogActions receives
        // them in.
        this.first = function0;
        this.second = function02;
    }

    @Override // lambdas.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags always come from the constant 1, not from the received int.
        int i = RecomposeScopeImplKt.updateChangedFlags(1);
        DeleteDialogKt.DialogActions(this.first, this.second, composer, i);
        return Unit.INSTANCE;
    }
}
