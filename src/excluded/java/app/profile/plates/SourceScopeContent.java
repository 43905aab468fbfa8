/*
 * Forwards to the same ButtonHelper.renderSource call as ScopedSourceContent, with a stored
 * StateSource, ScopeHolder, Modifier and key, and the Composer that invoke receives. The Integer
 * argument must be non-null, because getClass on it throws otherwise.
 */
package app.profile.plates;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.graphics.StateSource;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import scopes.ScopeHolder;

import ui.Modifier;

public final class SourceScopeContent implements Function2 {

    public final StateSource source;
    public final ScopeHolder scope;
    public final Modifier modifier;
    public final Object key;

    // The changed-flags argument is not kept; invoke always forces the flags to 1.
    public SourceScopeContent(StateSource source, ScopeHolder scope, Modifier modifier, Object key, int changedFlags) {
        this.source = source;
        this.scope = scope;
        this.modifier = modifier;
        this.key = key;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        ((Integer) arg2).getClass();
        // updateChangedFlags receives 1 here on every call, so reruns never vary in flags.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);

        ButtonHelper.renderSource(this.source, this.scope, this.modifier, this.key, composer, flags);
        return Unit.INSTANCE;
    }
}
