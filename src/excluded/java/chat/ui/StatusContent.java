/*
 * Two-argument function that calls ChatMessageLayout.render with the captured message data, the
 * first argument as p1.o_2, and the stored int with bit 0 set, so 2 becomes 3.
 */
package chat.ui;

import app.reflect.ChatLoader;

import kotlin.Unit;

public final class StatusContent implements en.n_2 {
    public final ChatLoader.ChatMessageData args0;
    public final int args1;

    public StatusContent(ChatLoader.ChatMessageData args0, int args1) {
        this.args0 = args0;
        this.args1 = args1;
    }

    @Override
    public final Object invoke(Object a, Object a2) {
        ChatMessageLayout.render(this.args0, (p1.o_2) a, n1.w0_2.b(args1 | 1));
        return Unit.INSTANCE;
    }
}
