/*
 * Composable function that forwards its captured key, index, ItemList and ClickHandler to
 * ListItemRenderer.render.
 */
package app.ui.state;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.lazy.ListItemRenderer;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import ui.slots.ClickHandler;

public final class ListItemLambda implements Function2 {
    public final int flags;
    public final int index;
    public final ItemList item;
    public final Object key;
    public final ClickHandler scope;

    public ListItemLambda(Object obj, int i, ItemList itemList, ClickHandler clickHandler, int i2) {
        this.key = obj;
        this.index = i;
        this.item = itemList;
        this.scope = clickHandler;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Integer) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // The runtime flags i are not used. The stored flags get bit 0 set before
        // updateChangedFlags, for example 4 becomes 5, and this value is the last argument to
        // render.
        ListItemRenderer.render(this.key, this.index, this.item, this.scope, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
    }
}
