/*
 * Two-argument function that calls ChatMessageViews.showMessageContent with the message, the mine
 * flag and the click and long-click callbacks. It also passes its first argument as p1.o_2.
 */
package chat.ui;

import app.reflect.ChatLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FormContent implements en.n_2 {
    public final ChatLoader.RegularMessage args0;
    public final boolean args1;
    public final Function1 args2;
    public final Function1 args3;
    public final int args4;

    public FormContent(ChatLoader.RegularMessage message, boolean mine, Function1 onClick, Function1 onLongClick, int i) {
        this.args0 = message;
        this.args1 = mine;
        this.args2 = onClick;
        this.args3 = onLongClick;
        this.args4 = i;
    }

    @Override
    public final Object invoke(Object a, Object a2) {
        // The stored int has bit 0 set before n1.w0_2.b, so 2 is passed as 3; the second argument
        // is unused.
        ChatMessageViews.showMessageContent(this.args0, this.args1, this.args2, this.args3, (p1.o_2) a, n1.w0_2.b(this.args4 | 1));
        return Unit.INSTANCE;
    }
}
