/*
 * Adapts a ClickHandler to a two-argument composable function: the Composer and an int of change
 * flags arrive as Objects and are cast, and the handler runs with the stored KeyedStateHolder
 * unless the composer allows skipping.
 */
package app.ui.state;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import ui.slots.ClickHandler;

public final class ClickHandlerLambda implements Function2 {
    public final ClickHandler clickHandler;
    public final KeyedStateHolder mode;

    public ClickHandlerLambda(ClickHandler clickHandler, KeyedStateHolder keyedStateHolder) {
        this.clickHandler = clickHandler;
        this.mode = keyedStateHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Integer) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // The second argument is false only when the low two bits of i are binary 10, for example
        // i = 2 or 6; when shouldExecute returns false, the whole group is skipped.
        if (composer.shouldExecute(i & 1, (i & 3) != 2)) {
            this.clickHandler.invoke(this.mode, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
    }
}
