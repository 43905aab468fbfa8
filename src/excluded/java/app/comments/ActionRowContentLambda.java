/*
 * Recomposition entry that calls StatusCommentsKt.saveProgressButton again with the modifier, two
 * callbacks and three flags captured at construction. Each invoke passes them on unchanged, in the
 * order the target expects, together with the supplied Composer.
 */
package app.comments;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import layout.Modifier;

public final class ActionRowContentLambda implements Function2 {
    public final boolean primary;
    public final boolean secondary;
    public final boolean dismissible;
    public final Function0 onPrimary;
    public final Function0 onSecondary;
    public final Modifier modifier;

    public ActionRowContentLambda(int i, Modifier modifier, Function0 function0, Function0 function02, boolean z, boolean z2, boolean z3) {
        this.primary = z;
        this.secondary = z2;
        this.dismissible = z3;
        this.onPrimary = function0;
        this.onSecondary = function02;
        this.modifier = modifier;
    }

    @Override // lambdas.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The incoming int is only cast-checked. The flags passed on always come from this fixed
        // constant, whatever the caller sent.
        int i = RecomposeScopeImplKt.updateChangedFlags(221185);
        // The argument order differs from the constructor: the composer sits between the callbacks
        // and the booleans.
        StatusCommentsKt.saveProgressButton(i, this.modifier, this.onPrimary, this.onSecondary, composer, this.primary, this.secondary, this.dismissible);
        return Unit.INSTANCE;
    }
}
