/*
 * Reports to onResult whether the captured list item is a superlike, unless the item is flagged as
 * the last one. Items that are not user items report false, and every path returns Unit.
 */
package app.ads.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChangeNotifyAction implements Function0 {
    public final boolean isLast;
    public final Function1 onResult;
    public final ListItem item;

    public ChangeNotifyAction(boolean isLast, Function1 onResult, ListItem item) {
        this.isLast = isLast;
        this.onResult = onResult;
        this.item = item;
    }

    @Override
    public Object invoke() {
        // When isLast is set, onResult is never called.
        if (isLast) return Unit.INSTANCE;

        ListItem candidate = item;

        // Stays false for any item that is not a ListItem.UserItem, including null, because
        // instanceof is false for null.
        boolean isSuperlike = false;

        if (candidate instanceof ListItem.UserItem) {
            var userItem = (ListItem.UserItem) candidate;
            isSuperlike = userItem.isSuperlike;
        }

        onResult.invoke(Boolean.valueOf(isSuperlike));

        return Unit.INSTANCE;
    }
}
