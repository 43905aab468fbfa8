/*
 * Composable function that calls KeyedStateHolder.bind with the stored key and ClickHandler
 * content.
 */
package app.ui.state;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import ui.slots.ClickHandler;

public final class KeyedCallbackLambda implements Function2 {
    public final ClickHandler content;
    public final int flags;
    public final KeyedStateHolder holder;
    public final Object key;

    public KeyedCallbackLambda(KeyedStateHolder keyedStateHolder, Object obj, ClickHandler clickHandler, int i) {
        this.holder = keyedStateHolder;
        this.key = obj;
        this.content = clickHandler;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Integer) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // The incoming i is not used. The flags captured at construction are OR-ed with 1 before
        // updateChangedFlags, so bit 0 is always set: captured 6 becomes 7, and captured 7 stays
        // 7.
        this.holder.bind(this.key, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
    }
}
