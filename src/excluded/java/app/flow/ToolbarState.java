/*
 * Recompose callback that runs the Canvas composable again with the captured modifier, the draw
 * lambda and the original change mask.
 */
package app.flow;

import androidx.compose.runtime.RecomposeScopeImplKt;

import functions.ComposableFunction2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.Composer;

import ui.Modifier;

public final class ToolbarState implements ComposableFunction2 {
    public final Modifier modifier;
    public final Function1 content;
    public final int changed;

    public ToolbarState(Modifier modifier, Function1 content, int changed) {
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
    }

    @Override // functions.ComposableFunction2
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        // As with the image callback, the lowest bit is set before updateChangedFlags adjusts the
        // mask.
        int updated = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        CanvasKt.Canvas(this.modifier, this.content, composer, updated);
        return Unit.INSTANCE;
    }
}
