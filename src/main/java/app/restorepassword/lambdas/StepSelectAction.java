/*
 * Invoking it maps the stored method's ordinal to a selection event and passes that event once to
 * the callback. Ordinal 1 yields SelectAlternativeMethod, while ordinal 0 and every other ordinal
 * yield SelectDefaultMethod.
 */
package app.restorepassword.lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import restorepassword.RestorePasswordMethod;
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordEvent;

public final class StepSelectAction implements Function0<Unit> {
    public final Function1 callback;
    public final RestorePasswordMethod step;

    public StepSelectAction(Function1 callback, RestorePasswordMethod step) {
        this.callback = callback;
        this.step = step;
    }

    @Override
    public final Unit invoke() {
        // The result depends only on the ordinal, so reordering RestorePasswordMethod constants
        // changes which event is sent.
        int i = this.step.ordinal();
        Object obj;
        // Example: ordinal 2 fails both checks and reaches SelectDefaultMethod, the same event as
        // ordinal 0.
        if (i != 0) {
            if (i != 1) {
                obj = RestorePasswordEvent.SelectDefaultMethod.INSTANCE;
            } else {
                obj = RestorePasswordEvent.SelectAlternativeMethod.INSTANCE;
            }
        } else {
            obj = RestorePasswordEvent.SelectDefaultMethod.INSTANCE;
        }
        // The callback receives exactly one event per invoke.
        this.callback.invoke(obj);
        return Unit.INSTANCE;
    }
}
