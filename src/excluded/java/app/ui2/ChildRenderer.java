/*
 * Composable lambda that renders the captured content through IconSlots.renderDefault. It ignores
 * the incoming changed flags and always passes 1 through updateChangedFlags.
 */
package app.ui2;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import ui.slots.ClickHandler;

import kotlin.Unit;

public final class ChildRenderer implements functions.ComposeLambda {
    public final ClickHandler content;

    public ChildRenderer(ClickHandler content, int i) {
        this.content = content;
    }

    @Override // functions.ComposeLambda
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        IconSlots.renderDefault(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
