/*
 * Two-argument function that calls ChatScreenKt.ReplyIcon with its two floats, the first argument
 * as p1.o_2 and n1.w0_2.b(49), ignoring the constructor's int.
 */
package chat.ui;

import kotlin.Unit;

public final class SpacerContent implements en.n_2 {
    public final float args0;
    public final float args1;

    public SpacerContent(int unused, float a, float b) {
        args0 = a;
        args1 = b;
    }

    @Override
    public final Object invoke(Object a, Object a2) {
        p1.o_2 composer = (p1.o_2) a;
        ChatScreenKt.ReplyIcon(args0, args1, composer, n1.w0_2.b(49));
        return Unit.INSTANCE;
    }
}
