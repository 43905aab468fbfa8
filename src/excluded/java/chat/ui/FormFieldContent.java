/*
 * Two-argument function that calls ChatMessageViews.showCallMessage with the captured message,
 * flag and two callbacks, plus the first argument as p1.o_2.
 */
package chat.ui;

import app.reflect.ChatLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FormFieldContent implements en.n_2 {
    public final boolean args1;
    public final ChatLoader.RegularMessage args0;
    public final Function1 args2;
    public final Function1 args3;
    public final int args4;

    public FormFieldContent(ChatLoader.RegularMessage args0, boolean args1, Function1 args2, Function1 args3, int args4) {
        this.args0 = args0;
        this.args1 = args1;
        this.args2 = args2;
        this.args3 = args3;
        this.args4 = args4;
    }

    @Override
    public final Object invoke(Object a, Object a2) {
        // The second argument is ignored, and args4 is OR-ed with 1 before n1.w0_2.b, so 8 becomes
        // 9.
        ChatMessageViews.showCallMessage(this.args0, this.args1, this.args2, this.args3, (p1.o_2) a, n1.w0_2.b(this.args4 | 1));
        return Unit.INSTANCE;
    }
}
