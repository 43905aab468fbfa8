/*
 * Calls the owner's Item with the captured FaqItem, the composer taken from the first argument and
 * the adjusted flags.
 */
package app.screens2;

import kotlin.Unit;

import supportdata.FaqItem;

public final class ItemLambda implements en.n_2 {
    public final SupportFaqComponents owner;
    public final FaqItem item;
    public final int flags;

    public ItemLambda(SupportFaqComponents supportFaqComponents, FaqItem faqItem, int i) {
        this.owner = supportFaqComponents;
        this.item = faqItem;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        ((Number) obj2).intValue();
        // Bit 0 is set first, so flags 2 becomes 3.
        this.owner.Item(this.item, composer, n1.w0_2.b(this.flags | 1));
        return Unit.INSTANCE;
    }
}
