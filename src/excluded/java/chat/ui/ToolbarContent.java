/*
 * Two-argument function that captures sixteen values and hands them, in constructor order, to
 * ChatScreenKt.MessageContent. It also passes the first argument cast to p1.o_2 and n1.w0_2.b(1).
 */
package chat.ui;

import app.reflect.ChatLoader;
import app.reflect.ChatUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.links.PlaybackState;

import ru.dalmenix.search2.repositories.FeedRepository;

public final class ToolbarContent implements en.n_2 {
    public final Function1 args1;
    public final ChatLoader args0;
    public final FeedRepository args11;
    public final boolean args15;
    public final Function0 args5;
    public final Function0 args13;
    public final Function0 args12;
    public final ChatUiState args14;
    public final PlaybackState args9;
    public final Function1 args10;
    public final int args8;
    /**
     * args7 is a boxed Long, so a null can travel through to MessageContent unchanged.
     */
    public final Long args7;
    public final boolean args6;
    public final Function1 args3;
    public final Function1 args4;
    public final Function1 args2;

    /**
     * The final int is discarded. Fields are declared out of order but assigned by name, so args0
     * through args15 reach MessageContent exactly as passed here.
     */
    public ToolbarContent(ChatLoader args0, Function1 args1, Function1 args2, Function1 args3, Function1 args4, Function0 args5, boolean args6, Long args7, int args8, PlaybackState args9, Function1 args10, FeedRepository args11, Function0 args12, Function0 args13, ChatUiState args14, boolean args15, int unused) {
        this.args0 = args0;
        this.args1 = args1;
        this.args2 = args2;
        this.args3 = args3;
        this.args4 = args4;
        this.args5 = args5;
        this.args6 = args6;
        this.args7 = args7;
        this.args8 = args8;
        this.args9 = args9;
        this.args10 = args10;
        this.args11 = args11;
        this.args12 = args12;
        this.args13 = args13;
        this.args14 = args14;
        this.args15 = args15;
    }

    @Override
    public final Object invoke(Object a, Object a2) {
        p1.o_2 arg0 = (p1.o_2) a;
        // The second argument is ignored, and 1 is passed to n1.w0_2.b regardless of the caller's
        // int.
        ChatScreenKt.MessageContent(args0, args1, args2, args3, args4, args5, args6, args7, args8, args9, args10, args11, args12, args13, args14, args15, arg0, n1.w0_2.b(1));
        return Unit.INSTANCE;
    }
}
