/*
 * A content callback that draws SuperlikeBackHandler with the onBack function it holds. The
 * constructor's int argument is not kept.
 */
package app.superlike;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class BackHandlerContent implements en.n_2 {
    public final Function0 onBack;

    public BackHandlerContent(int p0, Function0 function00) {
        this.onBack = function00;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        o_2 composer = (o_2) p0;
        ((Integer) p1).intValue();
        // The flag is fixed at w0_2.b(1) and does not depend on the incoming Integer.
        int i3 = w0_2.b(1);
        SuperlikeBackHandlerKt.SuperlikeBackHandler(this.onBack, composer, i3);
        return Unit.INSTANCE;
    }
}
