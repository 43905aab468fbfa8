/*
 * Redraws a friend row's content on recomposition. Each invoke passes the captured friend,
 * expanded flag and open, remove and block callbacks to FriendItemContentKt.FriendItemContent,
 * together with the composer it receives.
 */
package app.friends.sheet;

import androidx.compose.runtime.RecomposeScopeImplKt;
import frienditem.FriendItemContentKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import ru.dalmenix.search2.data.FriendData;
import androidx.compose.runtime.Composer;

public final class FriendRowActions implements Function2 {
    public final FriendData friend;
    public final boolean expanded;
    public final Function1 onOpen;
    public final Function1 onRemove;
    public final Function1 onBlock;
    public final int flags;

    public FriendRowActions(FriendData friend, boolean expanded, Function1 onOpen, Function1 onRemove, Function1 onBlock, int flags) {
        this.friend = friend;
        this.expanded = expanded;
        this.onOpen = onOpen;
        this.onRemove = onRemove;
        this.onBlock = onBlock;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object $composer, Object unused) {
        ((Number) unused).intValue();
        // For example, flags of 2 are passed on as updateChangedFlags(3), because bit 0 is always
        // set here.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        // The composer argument arrives as an Object and is cast, so a caller must pass a
        // Composer.
        FriendItemContentKt.FriendItemContent(friend, expanded, onOpen, onRemove, onBlock, (Composer) $composer, $changed);
        return Unit.INSTANCE;
    }
}
