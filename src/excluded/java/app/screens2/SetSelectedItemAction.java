/*
 * On invoke, writes the captured FaqItem into the selected value of the owner model's search,
 * marking it as the chosen item.
 */
package app.screens2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import supportdata.FaqItem;

public final class SetSelectedItemAction implements Function0 {
    public final SupportFaqComponents owner;
    public final FaqItem item;

    public SetSelectedItemAction(SupportFaqComponents supportFaqComponents, FaqItem faqItem) {
        this.owner = supportFaqComponents;
        this.item = faqItem;
    }

    @Override
    public final Object invoke() {
        this.owner.state.getModel().search.selected.setValue(this.item);
        return Unit.INSTANCE;
    }
}
