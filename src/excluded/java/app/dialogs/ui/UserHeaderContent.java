/*
 * Replays EmptyConversation.UserCard with the stored user, both callbacks and the modifier each
 * time it is invoked with a composer. The int argument is only unboxed.
 */
package app.dialogs.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import app.runtime.o_2;

import ru.dalmenix.search2.data.CommunicateUser;

public final class UserHeaderContent implements en.n_2 {

    public final CommunicateUser user;
    public final Function1 onUserClick;
    public final Function1 onStartConversation;
    public final g2.h_2 modifier;

    /**
     * The trailing int is not stored, so every replay passes w0_2.b(1) whatever value was given
     * here.
     */
    public UserHeaderContent(CommunicateUser user, Function1 onUserClick, Function1 onStartConversation, g2.h_2 modifier, int i) {
        this.user = user;
        this.onUserClick = onUserClick;
        this.onStartConversation = onStartConversation;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        o_2 composer2 = (o_2) composer;
        ((Number) i).intValue();
        EmptyConversation.UserCard(this.user, this.onUserClick, this.onStartConversation, this.modifier, (o_2) composer2, w0_2.b(1));
        return Unit.INSTANCE;
    }
}
