/*
 * Re-invokes SupportChatScreen.MessageBlock with the captured header message, its list of items,
 * an optional item id and a click callback, taking the composer from the first argument.
 */
package app.screens2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import supportdata.ChatMessage;

public final class HeaderListLambda implements en.n_2 {
    public final SupportChatScreen owner;
    public final ChatMessage header;
    public final List items;
    /**
     * Boxed Long that is passed through unchanged, so a null id reaches MessageBlock as null.
     */
    public final Long itemId;
    public final Function1 onClick;

    public HeaderListLambda(SupportChatScreen supportChatScreen, ChatMessage chatMessage, List list, Long l, Function1 function1, int i) {
        this.owner = supportChatScreen;
        this.header = chatMessage;
        this.items = list;
        this.itemId = l;
        this.onClick = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        ((Number) obj2).intValue();
        // A fixed 3073 goes to n1.w0_2.b here, where sibling lambdas OR 1 into a captured flags
        // value.
        this.owner.MessageBlock(this.header, this.items, this.itemId, this.onClick, composer, n1.w0_2.b(3073));
        return Unit.INSTANCE;
    }
}
