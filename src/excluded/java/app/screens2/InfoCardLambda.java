/*
 * Forwards the captured ItemInfo and FaqItem, together with the composer, to the owner's InfoCard.
 */
package app.screens2;

import kotlin.Unit;

import supportdata.FaqItem;
import supportdata.ItemInfo;

public final class InfoCardLambda implements en.n_2 {
    public final SupportFaqComponents owner;
    public final ItemInfo info;
    public final FaqItem item;
    public final int flags;

    public InfoCardLambda(SupportFaqComponents supportFaqComponents, ItemInfo itemInfo, FaqItem faqItem, int i) {
        this.owner = supportFaqComponents;
        this.info = itemInfo;
        this.item = faqItem;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        ((Number) obj2).intValue();
        // Bit 0 is ORed into flags before n1.w0_2.b, e.g. 2 becomes 3.
        this.owner.InfoCard(this.info, this.item, composer, n1.w0_2.b(this.flags | 1));
        return Unit.INSTANCE;
    }
}
