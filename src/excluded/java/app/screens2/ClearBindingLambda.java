/*
 * Two-argument callback that casts its first argument to the composer type and passes it, with
 * n1.w0_2.b(1), to the owner's Footer, returning Unit.
 */
package app.screens2;

import kotlin.Unit;

public final class ClearBindingLambda implements en.n_2 {
    public final SupportFaqComponents owner;

    public ClearBindingLambda(SupportFaqComponents supportFaqComponents, int i) {
        this.owner = supportFaqComponents;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        ((Number) obj2).intValue();
        this.owner.Footer(n1.w0_2.b(1), composer);
        return Unit.INSTANCE;
    }
}
