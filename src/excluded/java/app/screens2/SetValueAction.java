/*
 * Zero-argument action whose kind picks the write. Kind 0 stores a FaqItem as the selected search
 * item of a SupportFaqComponents model, like SetSelectedItemAction. Any other kind flips a pair of
 * f2_2 holders.
 */
package app.screens2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.f2_2;

import supportdata.FaqItem;

public final class SetValueAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public SetValueAction(int i, Object first, Object second) {
        this.kind = i;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    SupportFaqComponents supportFaqComponents = (SupportFaqComponents) this.first;
                    FaqItem faqItem = (FaqItem) this.second;
                    supportFaqComponents.state.getModel().search.selected.setValue(faqItem);
                    return Unit.INSTANCE;
                }
            default:
                {
                    f2_2 hiddenState = (f2_2) this.first;
                    f2_2 shownState = (f2_2) this.second;
                    // The order is fixed: first is set to false before second is set to true. The
                    // two holders never both read true after this call, unless they are the same
                    // object.
                    hiddenState.setValue(Boolean.FALSE);
                    shownState.setValue(Boolean.TRUE);
                    return Unit.INSTANCE;
                }
        }
    }
}
