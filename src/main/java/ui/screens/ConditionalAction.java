/*
 * Runs the wrapped action on invoke unless skip was true at construction, and returns Unit either
 * way.
 */
package ui.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalAction implements Function0 {
    public final Function0 $action;
    public final boolean $skip;

    public ConditionalAction(boolean skip, Function0 action) {
        this.$skip = skip;
        this.$action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // skip is fixed for each instance, so a changed condition needs a new ConditionalAction.
        if (!this.$skip) {
            this.$action.invoke();
        }
        return Unit.INSTANCE;
    }
}
