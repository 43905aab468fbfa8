/*
 * Captures an FAQ index, its FaqItem and a flags value, and on invoke forwards them with the
 * composer to the owner's Counter.
 */
package app.screens2;

import kotlin.Unit;

import supportdata.FaqItem;

public final class CounterBindingLambda implements en.n_2 {
    public final SupportFaqComponents owner;
    public final int index;
    public final FaqItem item;
    public final int flags;

    public CounterBindingLambda(SupportFaqComponents supportFaqComponents, int i, FaqItem faqItem, int i2) {
        this.owner = supportFaqComponents;
        this.index = i;
        this.item = faqItem;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        ((Number) obj2).intValue();
        // The low bit is forced on before n1.w0_2.b: flags 6 becomes 7, while flags 1 stays 1.
        this.owner.Counter(this.index, this.item, composer, n1.w0_2.b(this.flags | 1));
        return Unit.INSTANCE;
    }
}
