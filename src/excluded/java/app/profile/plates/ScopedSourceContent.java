/*
 * Re-runs ButtonHelper.renderSource with a stored StateSource, ScopeHolder, Modifier and key, plus
 * the Composer passed to invoke. The key is kept as a plain Object and forwarded unchanged.
 */
package app.profile.plates;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.graphics.StateSource;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import scopes.ScopeHolder;

import ui.Modifier;

public final class ScopedSourceContent implements Function2 {

    public final StateSource source;
    public final ScopeHolder scope;
    public final Modifier modifier;
    public final Object key;

    /**
     * Four references are kept; the trailing int is ignored.
     */
    public ScopedSourceContent(StateSource source, ScopeHolder scope, Modifier modifier, Object key, int changedFlags) {
        this.source = source;
        this.scope = scope;
        this.modifier = modifier;
        this.key = key;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        ((Integer) arg2).getClass();
        // Flags start from 1 rather than from any constructor value.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);

        ButtonHelper.renderSource(this.source, this.scope, this.modifier, this.key, composer, flags);
        return Unit.INSTANCE;
    }
}
