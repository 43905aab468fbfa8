/*
 * Stores a dialog state, a visibility flag and four callbacks. When invoked with a Composer, it
 * repeats the AuthDialogKt.AuthDialog call with them.
 */
package app.auth.screen;

import app.dialog2.DialogState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScreenContentWrapper implements Function2 {
    public final Function0 onCancel;
    public final Function0 onConfirm;
    /**
     * The first Function0 becomes onDismiss, followed by onConfirm, onCancel and onRetry.
     * AuthDialog receives them in that same order.
     */
    public ScreenContentWrapper(DialogState dialogState, boolean z2, Function0 function0, Function0 function02, Function0 function03, Function0 function04, int i2) {
        this.state = dialogState;
        this.visible = z2;
        this.onDismiss = function0;
        this.onConfirm = function02;
        this.onCancel = function03;
        this.onRetry = function04;
    }

    @Override // lambdas.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The integer argument of invoke is discarded, and updateChangedFlags(1) is passed
        // instead.
        AuthDialogKt.AuthDialog(state, visible, onDismiss, onConfirm, onCancel, onRetry, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }

    public final Function0 onDismiss;
    public final DialogState state;
    public final Function0 onRetry;

    public final boolean visible;
}
