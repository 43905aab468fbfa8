/*
 * Calls MessageContentKt.MessageContent again with the message, modifier, callback and defaults
 * captured at construction. The composer arrives as the first argument. The second argument must
 * be an Integer, but its value is not used.
 */
package app.compose.widgets2;

import app.chat.ChatListItem;

import en.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class ComposableActionUpdater implements n_2 {
    public final ChatListItem.ChatMessageItem message;
    public final g2.h_2 modifier;
    public final Function1 callback;
    public final int changed;
    public final int defaults;

    public ComposableActionUpdater(ChatListItem.ChatMessageItem chatMessageItem, g2.h_2 modifier, Function1 function1, int changed, int defaults) {
        this.message = chatMessageItem;
        this.modifier = modifier;
        this.callback = function1;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Integer) obj2).getClass();
        // The low bit of the stored changed flags is set before the value goes to w0_2.b, so
        // changed 6 becomes 7 and changed 7 stays 7.
        int updatedFlags = w0_2.b(this.changed | 1);
        MessageContentKt.MessageContent(this.message, this.modifier, this.callback, composer, updatedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
