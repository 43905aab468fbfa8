/*
 * On invoke, calls x(true) on the captured state and then sets the search query in the owner's
 * model to an empty string, in that order.
 */
package app.screens2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStatusAction implements Function0 {
    public final l2.r_2 state;
    public final SupportFaqComponents owner;

    public ResetStatusAction(l2.r_2 state, SupportFaqComponents supportFaqComponents) {
        this.state = state;
        this.owner = supportFaqComponents;
    }

    @Override
    public final Object invoke() {
        this.state.x(true);
        this.owner.state.getModel().search.setQuery("");
        return Unit.INSTANCE;
    }
}
