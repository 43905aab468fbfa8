/*
 * Calls SupportChatScreen.MessageList with a captured header message, its list of items and the
 * composer.
 */
package app.screens2;

import java.util.List;

import kotlin.Unit;

import supportdata.ChatMessage;

public final class ListBindingLambda implements en.n_2 {
    public final SupportChatScreen owner;
    public final ChatMessage header;
    public final List items;
    public final int flags;

    public ListBindingLambda(SupportChatScreen supportChatScreen, ChatMessage chatMessage, List list, int i, int i2) {
        this.owner = supportChatScreen;
        this.header = chatMessage;
        this.items = list;
        // The constructor keeps only its last int, and that value becomes flags.
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        ((Number) obj2).intValue();
        // n1.w0_2.b gets a fixed 1, and flags is passed unchanged as the final argument.
        this.owner.MessageList(this.header, this.items, composer, n1.w0_2.b(1), this.flags);
        return Unit.INSTANCE;
    }
}
