/*
 * Two-argument function that calls ChatMessageViews.showAvatar with a URL string, a g2.h_2 value
 * and a float, plus the first argument as p1.o_2. Then args3 is passed with bit 0 forced on
 * through n1.w0_2.b, and args4 as is.
 */
package chat.ui;

import kotlin.Unit;

public final class TextContent implements en.n_2 {
    public final float args2;
    public final g2.h_2 args1;
    public final String args0;
    public final int args3;
    public final int args4;

    public TextContent(String url, g2.h_2 modifier, float a2, int i2, int i3) {
        args0 = url;
        args1 = modifier;
        args2 = a2;
        args3 = i2;
        args4 = i3;
    }

    @Override
    public final Object invoke(Object a, Object a2) {
        ChatMessageViews.showAvatar(args0, args1, args2, (p1.o_2) a, n1.w0_2.b(args3 | 1), args4);
        return Unit.INSTANCE;
    }
}
