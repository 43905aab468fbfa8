/*
 * Stores two callbacks and a flags value so that invoking it with a Composer repeats
 * AuthorizationSheetKt.DismissibleSheet with the same callbacks.
 */
package app.auth.screen;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ButtonRowWrapper implements Function2 {
    public final Function0 onSecondaryClick;
    /**
     * The int comes first here, and the two Function0 callbacks follow in primary-then-secondary
     * order.
     */
    public ButtonRowWrapper(int i2, Function0 function0, Function0 function02) {
        this.onPrimaryClick = function0;
        this.onSecondaryClick = function02;
        this.flags = i2;
    }

    @Override // lambdas.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The stored flags are ORed with 1 before updateChangedFlags. For example, a stored 6
        // becomes 7.
        AuthorizationSheetKt.DismissibleSheet(onPrimaryClick, onSecondaryClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }

    public final Function0 onPrimaryClick;
    public final int flags;
}
