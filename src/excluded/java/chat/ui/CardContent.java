/*
 * Two-argument function that calls PlayerScreen.PlaybackControl with the playback state, both
 * ints, the flag and the callback. It also passes the first argument as p1.o_2 and n1.w0_2.b(1).
 */
package chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.links.PlaybackState;

public final class CardContent implements en.n_2 {
    public final boolean args4;
    public final PlaybackState args0;
    public final int args2;
    public final int args1;
    public final Function0 args5;

    /**
     * The last int is not kept, so invoke passes 1 whatever the caller gave.
     */
    public CardContent(PlaybackState playback, int i, int i2, boolean b, Function0 f0, int unused) {
        args0 = playback;
        args1 = i;
        args2 = i2;
        args4 = b;
        args5 = f0;
    }

    @Override
    public final Object invoke(Object a, Object a2) {
        PlayerScreen.PlaybackControl(args0, args1, args2, args4, args5, (p1.o_2) a, n1.w0_2.b(1));
        return Unit.INSTANCE;
    }
}
