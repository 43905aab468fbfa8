/*
 * A stateless two-argument function that calls ColorSet.applyFlags with updateChangedFlags(1) and
 * the Composer taken from its first argument, ignoring its second.
 */
package app.setup;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

public final class SetupAction implements Function2 {
    public SetupAction() {
    }

    @Override
    public final Object invoke(Object obj, Object marker) {
        ColorSet.applyFlags(RecomposeScopeImplKt.updateChangedFlags(1), (Composer) obj);
        return Unit.INSTANCE;
    }
}
