/*
 * Wraps an action with an f2_2 Boolean flag, so the action runs on the first invoke and later
 * calls do nothing while the flag stays true.
 */
package app.compose3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.f2_2;

public final class GuardedAction implements Function0 {
    public final Function0 $action;
    public final f2_2 $flag$delegate;

    public GuardedAction(Function0 function0, f2_2 state) {
        this.$action = function0;
        this.$flag$delegate = state;
    }

    // Runs the action only once until the flag is cleared again.
    @Override
    public final Object invoke() {
        f2_2 flag = $flag$delegate;
        if (!(Boolean) flag.getValue()) {
            // The flag is set before the action runs, so a call to invoke made from inside the
            // action finds it true and returns without running it again.
            flag.setValue(Boolean.TRUE);
            $action.invoke();
        }
        return Unit.INSTANCE;
    }
}
