/*
 * Redraws a friend row on recomposition. Each invoke calls FriendItemBodyKt.FriendItemBody on the
 * given composer, using the friend, expanded flag and open and remove callbacks captured at
 * construction.
 */
package app.friends.sheet;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import ru.dalmenix.search2.data.FriendData;
import androidx.compose.runtime.Composer;

public final class FriendDataMenu implements Function2 {
    public final FriendData friend;
    public final boolean expanded;
    public final Function1 onOpen;
    public final Function1 onRemove;
    public final int flags;

    public FriendDataMenu(FriendData friend, boolean expanded, Function1 onOpen, Function1 onRemove, int flags) {
        this.friend = friend;
        this.expanded = expanded;
        this.onOpen = onOpen;
        this.onRemove = onRemove;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object $composer, Object unused) {
        ((Number) unused).intValue();
        // Bit 0 is forced on before the flags are refreshed: stored flags of 4 go in as 5, and 5
        // stays 5.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        FriendItemBodyKt.FriendItemBody(friend, expanded, onOpen, onRemove, (Composer) $composer, $changed);
        return Unit.INSTANCE;
    }
}
