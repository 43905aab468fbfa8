/*
 * Each invoke forwards the same stored RestorePasswordEvent to the stored callback and returns
 * Unit, so repeated calls send that event again.
 */
package app.restorepassword.lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordEvent;

public final class CallbackWithStateAction implements Function0 {
    public final Function1 callback;
    public final RestorePasswordEvent state;

    public CallbackWithStateAction(Function1 callback, RestorePasswordEvent state) {
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // The event is fixed at construction, so sending a different one needs a new instance.
        this.callback.invoke(this.state);
        return Unit.INSTANCE;
    }
}
