/*
 * Two-argument function that calls PlayerScreen.PlayerBar with the audio message, playback state,
 * an int, a flag and three callbacks. It also passes the first argument as p1.o_2, then the
 * changed int with bit 0 set through n1.w0_2.b, and the mask unchanged.
 */
package chat.ui;

import app.reflect.ChatLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.links.PlaybackState;

public final class SectionContent implements en.n_2 {
    public final PlaybackState args0;
    public final ChatLoader.AudioMessage args1;
    public final boolean args3;
    public final Function1 args4;
    public final Function1 args5;
    public final Function1 args6;
    public final int args2;
    public final int args7;
    public final int args8;

    /**
     * The message is stored in args1 and the playback in args0, and invoke passes args1 first, so
     * the call keeps constructor order.
     */
    public SectionContent(ChatLoader.AudioMessage section, PlaybackState playback, int i, boolean enabled, Function1 onFirst, Function1 onSecond, Function1 onThird, int changed, int mask) {
        args1 = section;
        args0 = playback;
        args2 = i;
        args3 = enabled;
        args4 = onFirst;
        args5 = onSecond;
        args6 = onThird;
        args7 = changed;
        args8 = mask;
    }

    @Override
    public final Object invoke(Object a, Object a2) {
        p1.o_2 composer = (p1.o_2) a;
        // Only changed gets bit 0; for example, changed 8 and mask 2 arrive as n1.w0_2.b(9) and 2.
        PlayerScreen.PlayerBar(args1, args0, args2, args3, args4, args5, args6, composer, n1.w0_2.b(args7 | 1), args8);
        return Unit.INSTANCE;
    }
}
