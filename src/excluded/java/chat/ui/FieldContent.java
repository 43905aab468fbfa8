/*
 * Two-argument function that replays ChatActionsKt.ChatActions with the captured copier, UI state,
 * cq.g_2 value and four callbacks, in the order the constructor received them.
 */
package chat.ui;

import app.reflect.ChatUiState;
import app.reflect.ChatUiStateCopier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FieldContent implements en.n_2 {
    public final ChatUiStateCopier args0;
    public final ChatUiState args1;
    public final cq.g_2 args2;
    public final Function0 args3;
    public final Function0 args4;
    public final Function1 args5;
    public final Function0 args6;
    public final int args7;

    public FieldContent(ChatUiStateCopier args0, ChatUiState args1, cq.g_2 args2, Function0 args3, Function0 args4, Function1 args5, Function0 args6, int args7) {
        this.args0 = args0;
        this.args1 = args1;
        this.args2 = args2;
        this.args3 = args3;
        this.args4 = args4;
        this.args5 = args5;
        this.args6 = args6;
        this.args7 = args7;
    }

    @Override
    public final Object invoke(Object a, Object a2) {
        // Only the first argument is used, cast to p1.o_2. The stored int goes through n1.w0_2.b
        // with bit 0 forced on, so 0 becomes 1 and 4 becomes 5.
        ChatActionsKt.ChatActions(this.args0, this.args1, this.args2, this.args3, this.args4, this.args5, this.args6, (p1.o_2) a, n1.w0_2.b(this.args7 | 1));
        return Unit.INSTANCE;
    }
}
