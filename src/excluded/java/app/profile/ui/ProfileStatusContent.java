/*
 * Stores a ScopeHolder and a Modifier. On invoke, it draws ProfilePlatesKt.HeaderBackground with
 * them on the given Composer and returns Unit.
 */
package app.profile.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import ui.Modifier;

import kotlin.Unit;

import scope.ScopeHolder;

public final class ProfileStatusContent implements Function2 {
    public final ScopeHolder item;
    public final Modifier modifier;

    public ProfileStatusContent(ScopeHolder item, Modifier modifier, int i) {
        this.item = item;
        this.modifier = modifier;
    }

    @Override // lambda.Function2
    public final Object invoke(Object obj, Object changed) {
        Composer $this$invoke = (Composer) obj;
        ((Number) changed).intValue();
        // The flags are always updateChangedFlags(1), independent of the changed argument.
        ProfilePlatesKt.HeaderBackground(this.item, this.modifier, $this$invoke, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
