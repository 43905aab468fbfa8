/*
 * Redraws a friend list entry on recomposition. Each invoke calls FriendDataMenuKt.FriendDataMenu
 * with the captured friend, expanded and online flags, and open, remove and block callbacks, on
 * the composer it receives.
 */
package app.friends.sheet;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import ru.dalmenix.search2.data.FriendData;
import androidx.compose.runtime.Composer;

public final class FriendListItem implements Function2 {
    public final FriendData friend;
    public final boolean expanded;
    public final boolean isOnline;
    public final Function1 onOpen;
    public final Function1 onRemove;
    public final Function1 onBlock;
    public final int flags;

    public FriendListItem(FriendData friend, boolean expanded, boolean isOnline, Function1 onOpen, Function1 onRemove, Function1 onBlock, int flags) {
        this.friend = friend;
        this.expanded = expanded;
        this.isOnline = isOnline;
        this.onOpen = onOpen;
        this.onRemove = onRemove;
        this.onBlock = onBlock;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object $composer, Object unused) {
        ((Number) unused).intValue();
        // The stored flags are ORed with 1 before being refreshed; for example, 8 becomes 9.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        // The callee takes the three callbacks in the order open, remove, block, so reordering
        // these fields would swap the actions.
        FriendDataMenuKt.FriendDataMenu(friend, expanded, isOnline, onOpen, onRemove, onBlock, (Composer) $composer, $changed);
        return Unit.INSTANCE;
    }
}
