/*
 * Two-argument function that builds the bottom panel for one chat item. When w accepts the int's
 * low bits, it decides visibility and picks a new or earlier ActionLambda. It then passes both to
 * ChatScreenKt.BottomPanel along with a SearchContentLambda built from the other captured values;
 * otherwise it calls only P.
 */
package chat.ui;

import app.reflect.ChatLoader;
import app.reflect.ChatUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.links.PlaybackState;

import ru.dalmenix.search2.repositories.FeedRepository;

public final class ScreenContent implements en.n_2 {
    public final boolean args0;
    public final ChatLoader args1;
    public final en.n_2 args2;
    public final Function1 args3;
    public final en.n_2 args4;
    public final Function1 args5;
    public final Function1 args6;
    public final Function0 args7;
    public final Long args8;
    public final int args9;
    public final PlaybackState args10;
    public final Function1 args11;
    public final FeedRepository args12;
    public final Function0 args13;
    public final Function0 args14;
    public final ChatUiState args15;
    public final boolean args16;
    public final p1.f2_2 args17;

    public ScreenContent(boolean args0, ChatLoader args1, en.n_2 args2, Function1 args3, en.n_2 args4, Function1 args5, Function1 args6, Function0 args7, Long args8, int args9, PlaybackState args10, Function1 args11, FeedRepository args12, Function0 args13, Function0 args14, ChatUiState args15, boolean args16, p1.f2_2 args17) {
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
        this.args16 = args16;
        this.args17 = args17;
    }

    @Override
    public final Object invoke(Object a, Object a2) {
        p1.o_2 composer = (p1.o_2) a;
        int changed = (Integer) a2;
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            // Visible only when args0 is false, the item is one of four message types, and
            // isNotPending holds; the && chain reaches the ChatMessageItem cast only after one
            // instanceof check succeeds.
            boolean isVisible = !this.args0 && (this.args1 instanceof ChatLoader.BubbleData || this.args1 instanceof ChatLoader.RegularMessage || this.args1 instanceof ChatLoader.AttachmentMessage || this.args1 instanceof ChatLoader.AudioMessage) && ChatScreenKt.isNotPending((ChatLoader.ChatMessageItem) this.args1);
            // The remembered action is rebuilt only when the item or its content lambda changes.
            boolean cachedHeader = composer.I(this.args1) | composer.X(this.args2);
            Object existingComposable = composer.G();
            if (cachedHeader || existingComposable == p1.o_2.a_2.a) {
                existingComposable = new ActionLambda(0, this.args1, this.args2);
                composer.x(existingComposable);
            }
            // z1.i_2.c gets the key -882226449, the composer and a SearchContentLambda holding
            // every captured value except args2. BottomPanel receives the constant 384.
            ChatScreenKt.BottomPanel(isVisible, (Function0) existingComposable, z1.i_2.c(-882226449, composer, new SearchContentLambda(args1, args3, args0, args4, args5, args6, args7, args8, args9, args10, args11, args12, args13, args14, args15, args16, args17)), composer, 384);
        } else {
            // With w false, no lambda is created or reused.
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
