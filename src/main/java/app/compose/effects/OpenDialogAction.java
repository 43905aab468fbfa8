/*
 * Passes the stored action, wrapped in a ThunkAdapter with id 0, to the show callback; the action
 * itself is not invoked here.
 */
package app.compose.effects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class OpenDialogAction implements Function0 {
    public final Function1 show;
    public final Function0 action;

    /**
     * The action is the first parameter and show the second, the reverse of the field order.
     */
    public OpenDialogAction(Function0 function0, Function1 function1) {
        this.show = function1;
        this.action = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.show.invoke(new ThunkAdapter(0, this.action));
        return Unit.INSTANCE;
    }
}
