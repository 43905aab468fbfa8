/*
 * Calls MessageActionsKt.itemList with the stored enabled flag, item list, item-click callback and
 * close callback whenever the composer invokes it.
 */
package app.ui.chat;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ItemListContent implements Function2 {

    public final boolean enabled;
    public final List items;
    public final Function1 onItemClick;
    public final Function0 onClose;

    public ItemListContent(
            boolean enabled,
            List items,
            Function1 onItemClick,
            Function0 onClose,
            int changedFlags
    ) {
        this.enabled = enabled;
        this.items = items;
        this.onItemClick = onItemClick;
        this.onClose = onClose;
    }

    @Override
    public final Object invoke(
            Object composer,
            Object changed
    ) {
        Composer composer2 = (Composer) composer;

        // The changed argument of invoke is not read. A fixed 3073 is run through
        // updateChangedFlags for the list's flags instead.
        MessageActionsKt.itemList(
                this.enabled,
                this.items,
                onItemClick,
                onClose,
                composer2,
                RecomposeScopeImplKt.updateChangedFlags(
                        3073
                )
        );

        return Unit.INSTANCE;
    }
}
