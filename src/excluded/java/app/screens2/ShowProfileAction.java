/*
 * Same body as ShowMenuAction: on invoke it passes the captured FaqItem's id to open on the owner
 * model's actions.
 */
package app.screens2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import supportdata.FaqItem;

public final class ShowProfileAction implements Function0 {
    public final SupportFaqComponents owner;
    public final FaqItem item;

    public ShowProfileAction(SupportFaqComponents supportFaqComponents, FaqItem faqItem) {
        this.owner = supportFaqComponents;
        this.item = faqItem;
    }

    @Override
    public final Object invoke() {
        this.owner.state.getModel().actions.open(this.item.id);
        return Unit.INSTANCE;
    }
}
