/*
 * Calls CommentComponents.SaveButton again with the captured modifier, click callback and enabled
 * flag whenever the runtime invokes it with a Composer.
 */
package app.comments;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import layout.Modifier;

public final class ButtonContentLambda implements Function2 {
    public final boolean enabled;
    public final Function0 onClick;
    public final Modifier modifier;

    public ButtonContentLambda(int i, Modifier modifier, Function0 function0, boolean z) {
        this.enabled = z;
        this.onClick = function0;
        this.modifier = modifier;
    }

    @Override // lambdas.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The changed flags come from the constant 1 passed through updateChangedFlags. The
        // received int is only type-checked.
        int i = RecomposeScopeImplKt.updateChangedFlags(1);
        // enabled is passed last, after the composer, which matches SaveButton's parameter order.
        CommentComponents.SaveButton(i, this.modifier, this.onClick, composer, this.enabled);
        return Unit.INSTANCE;
    }
}
