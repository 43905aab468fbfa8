/*
 * Composable lambda that invokes the captured content with the slot scope and the composer when
 * the composer decides to execute. Otherwise it calls skipToGroupEnd, so the previous output stays
 * in place.
 */
package app.ui2;

import androidx.compose.runtime.Composer;

import ui.slots.ClickHandler;

import kotlin.Unit;

public final class ComponentInvoker implements functions.ComposeLambda {
    public final ClickHandler content;
    public final SlotScope scope;
    public ComponentInvoker(ClickHandler content, SlotScope scope) {
        this.content = content;
        this.scope = scope;
    }
    @Override public Object invoke(Object variate, Object variate2) {
        Composer composer = (Composer) variate;
        int flags = (Integer) variate2;
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            content.invoke(scope, composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
