/*
 * On invoke, calls open on the owner model's actions with the captured FaqItem's id, then returns
 * Unit.
 */
package app.screens2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import supportdata.FaqItem;

public final class ShowMenuAction implements Function0 {
    public final SupportFaqComponents owner;
    public final FaqItem item;

    public ShowMenuAction(SupportFaqComponents supportFaqComponents, FaqItem faqItem) {
        this.owner = supportFaqComponents;
        this.item = faqItem;
    }

    @Override
    public final Object invoke() {
        this.owner.state.getModel().actions.open(this.item.id);
        return Unit.INSTANCE;
    }
}
