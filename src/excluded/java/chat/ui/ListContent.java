/*
 * Two-argument function that calls ChatScreenKt2.renderEmptyChat with n1.w0_2.b(3073), three
 * callbacks, the bubble data, the first argument as p1.o_2 and the flag.
 */
package chat.ui;

import app.reflect.ChatLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListContent implements en.n_2 {
    public final Function1 args1;
    public final Function1 args0;
    public final Function1 args2;
    public final ChatLoader.BubbleData args3;
    public final boolean args4;

    /**
     * The leading int is dropped; the fields are declared out of order but assigned by name, so
     * callbacks reach renderEmptyChat in parameter order.
     */
    public ListContent(int unused, Function1 args0, Function1 args1, Function1 args2, ChatLoader.BubbleData args3, boolean args4) {
        this.args0 = args0;
        this.args1 = args1;
        this.args2 = args2;
        this.args3 = args3;
        this.args4 = args4;
    }

    @Override
    public final Object invoke(Object a, Object a2) {
        p1.o_2 arg0 = (p1.o_2) a;
        // 3073 is a fixed constant here and does not depend on any captured value or on the second
        // argument.
        ChatScreenKt2.renderEmptyChat(n1.w0_2.b(3073), args0, args1, args2, args3, arg0, this.args4);
        return Unit.INSTANCE;
    }
}
