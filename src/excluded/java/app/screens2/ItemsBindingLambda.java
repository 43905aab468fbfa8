/*
 * Forwards a FaqItem and an enabled flag to SupportFaqComponents.ItemRow, along with flags and a
 * separate mask.
 */
package app.screens2;

import kotlin.Unit;

import supportdata.FaqItem;

public final class ItemsBindingLambda implements en.n_2 {
    public final SupportFaqComponents owner;
    public final FaqItem item;
    public final boolean enabled;
    public final int flags;
    public final int mask;

    public ItemsBindingLambda(SupportFaqComponents supportFaqComponents, FaqItem faqItem, boolean z, int i, int i2) {
        this.owner = supportFaqComponents;
        this.item = faqItem;
        this.enabled = z;
        this.flags = i;
        this.mask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        ((Number) obj2).intValue();
        // Only flags gets bit 0 set, e.g. 6 becomes 7 for n1.w0_2.b. The mask goes through
        // unchanged as the last argument.
        this.owner.ItemRow(this.item, this.enabled, composer, n1.w0_2.b(this.flags | 1), this.mask);
        return Unit.INSTANCE;
    }
}
