/*
 * Wraps an action so it runs only while disabled is false. When disabled is true, invoke does
 * nothing, and Unit is returned in both cases.
 */
package app.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalInvoke implements Function0 {
    public final boolean disabled;
    public final Function0 action;

    public ConditionalInvoke(boolean disabled, Function0 action) {
        this.disabled = disabled;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        boolean disabled = this.disabled;
        Function0 action = this.action;
        if (!disabled) {
            action.invoke();
        }
        return Unit.INSTANCE;
    }
}
