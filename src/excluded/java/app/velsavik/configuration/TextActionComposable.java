/*
 * Lets Compose call ComposeFunctionRunner.TextAction again with the stored text and action
 * callback. Each invoke sets the low bit on the saved change flags, passes them through
 * updateChangedFlags, and ignores the int supplied by the runtime.
 */
package app.velsavik.configuration;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextActionComposable implements Function2 {
    public final int changed;
    public final Function1 onAction;
    public final String text;

    public TextActionComposable(String text, Function1 onAction, int changed) {
        this.text = text;
        this.onAction = onAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        ComposeFunctionRunner.TextAction(this.text, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
