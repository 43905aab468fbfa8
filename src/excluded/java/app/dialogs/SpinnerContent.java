/*
 * Stateless recomposition lambda that calls showSpinner with the Composer it is given.
 */
package app.dialogs;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class SpinnerContent implements Function2 {
    @Override
    public final Object invoke(Object composer, Object ignored) {
        Composer composer2 = (Composer) composer;
        ((Integer) ignored).getClass();
        // The argument order differs from the other content calls here: the flags come first and
        // the Composer second.
        ProfileBlocksKt.showSpinner(RecomposeScopeImplKt.updateChangedFlags(1), composer2);
        return Unit.INSTANCE;
    }
}
