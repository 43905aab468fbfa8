/*
 * Dismiss action that sets a boolean state to false and then calls the dismiss callback.
 */
package app.comments;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class DismissFlagAction implements Function0 {
    public final Function0 onDismiss;
    public final MutableState flagState;

    public DismissFlagAction(Function0 function0, MutableState mutableState) {
        this.onDismiss = function0;
        this.flagState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Clearing the flag first means onDismiss already sees it as false.
        this.flagState.setValue(Boolean.FALSE);
        this.onDismiss.invoke();
        return Unit.INSTANCE;
    }
}
