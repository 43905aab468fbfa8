/*
 * Composable lambda that hands the captured content to ProgressIndicator.render. The incoming
 * changed flags are ignored, and 1 passed through updateChangedFlags is sent instead.
 */
package app.ui2;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import ui.slots.ClickHandler;

import kotlin.Unit;

import progress.ProgressIndicator;

public final class ProgressRenderer implements functions.ComposeLambda {
    public final ClickHandler content;

    public ProgressRenderer(ClickHandler content, int i) {
        this.content = content;
    }

    @Override // functions.ComposeLambda
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        ProgressIndicator.render(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
