/*
 * For a user item, sends the item's profile id to onForward or onBackward depending on isForward.
 * Any other item, or null, is ignored.
 */
package app.ads.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SelectionCallbackAction implements Function0 {
    public final ListItem item;
    public final boolean isForward;
    public final Function1 onForward;
    public final Function1 onBackward;

    public SelectionCallbackAction(final ListItem item, final boolean isForward, final Function1 onForward, final Function1 onBackward) {
        this.item = item;
        this.isForward = isForward;
        this.onForward = onForward;
        this.onBackward = onBackward;
    }

    @Override
    public Object invoke() {
        var item = this.item;
        if (!(item instanceof ListItem.UserItem)) return Unit.INSTANCE;

        // isForward is fixed at construction, so an instance only ever calls one of the two
        // callbacks.
        var onClick = isForward ? onForward : onBackward;
        var id = ((ListItem.UserItem) item).profile.id;

        onClick.invoke(id);

        return Unit.INSTANCE;
    }
}
