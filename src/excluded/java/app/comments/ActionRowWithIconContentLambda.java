/*
 * Each time it is invoked with a Composer, calls StatusCommentsKt.saveProgressButton again with
 * the captured modifier, the primary and secondary callbacks, and the primary, secondary and
 * dismissible flags. Nothing is computed here; the object only carries state into that call.
 */
package app.comments;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import layout.Modifier;

public final class ActionRowWithIconContentLambda implements Function2 {
    public final boolean primary;
    public final boolean secondary;
    public final boolean dismissible;
    public final Function0 onPrimary;
    public final Function0 onSecondary;
    public final Modifier modifier;

    public ActionRowWithIconContentLambda(int i, Modifier modifier, Function0 function0, Function0 function02, boolean z, boolean z2, boolean z3) {
        this.primary = z;
        this.secondary = z2;
        this.dismissible = z3;
        this.onPrimary = function0;
        this.onSecondary = function02;
        this.modifier = modifier;
    }

    @Override // lambdas.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Casting the second argument to Integer throws for a null or non-Integer value before
        // anything is drawn. Its value is not read otherwise.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags are rebuilt from a fixed constant, not from the int received.
        int i = RecomposeScopeImplKt.updateChangedFlags(221185);
        StatusCommentsKt.saveProgressButton(i, this.modifier, this.onPrimary, this.onSecondary, composer, this.primary, this.secondary, this.dismissible);
        return Unit.INSTANCE;
    }
}
