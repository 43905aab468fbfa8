/*
 * Holds a g0.i_2 value and flags for SupportFaqComponents, and on invoke calls the owner's Section
 * with them and the composer.
 */
package app.screens2;

import kotlin.Unit;

public final class FieldBindingLambda implements en.n_2 {
    public final SupportFaqComponents owner;
    public final g0.i_2 modifier;
    public final int flags;

    public FieldBindingLambda(SupportFaqComponents supportFaqComponents, g0.i_2 scope, int i) {
        this.owner = supportFaqComponents;
        this.modifier = scope;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        ((Number) obj2).intValue();
        // flags | 1 sets bit 0, so 4 becomes 5 and 5 stays 5.
        this.owner.Section(this.modifier, composer, n1.w0_2.b(this.flags | 1));
        return Unit.INSTANCE;
    }
}
