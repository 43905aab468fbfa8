/*
 * Two-argument function that re-runs CallBubbleKt.CallBubble with the call data, both flags and
 * the three callbacks it captured. It also passes its first argument, cast to p1.o_2, and the
 * stored int after n1.w0_2.b.
 */
package chat.ui;

import app.reflect.ChatLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ButtonContent implements en.n_2 {
    public final Function0 args2;
    public final Function0 args3;
    public final boolean args1;
    public final Function0 args4;
    public final int args5;
    public final ChatLoader.CallData args0;
    public final boolean args6;

    /**
     * visible is stored as args6, but invoke passes args1 and args6 in constructor order.
     */
    public ButtonContent(ChatLoader.CallData data, boolean enabled, boolean visible, Function0 onFirst, Function0 onSecond, Function0 onThird, int changed) {
        args0 = data;
        args1 = enabled;
        args6 = visible;
        args2 = onFirst;
        args3 = onSecond;
        args4 = onThird;
        args5 = changed;
    }

    @Override
    public final Object invoke(Object a, Object a2) {
        // The second argument is ignored, and the stored int gets bit 0 set, so 6 becomes 7.
        CallBubbleKt.CallBubble(args0, args1, args6, args2, args3, args4, (p1.o_2) a, n1.w0_2.b(args5 | 1));
        return Unit.INSTANCE;
    }
}
