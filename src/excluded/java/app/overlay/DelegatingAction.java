/*
 * Runs the wrapped Function0 and returns Unit; kind only decides whether the static
 * WebRTCCallActivity.propertyDelegates is read first.
 */
package app.overlay;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;

public final class DelegatingAction implements Function0 {
    public final int kind;
    public final Function0 action;

    public DelegatingAction(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Function0 action = this.action;
        switch (kind) {
            case 0:
                action.invoke();
                return Unit.INSTANCE;
            // Any kind other than 0 lands here, and reading that static field initialises
            // WebRTCCallActivity, if it was not yet initialised, before action runs.
            default:
                kotlin.reflect.KProperty<Object>[] callProperties = WebRTCCallActivity.propertyDelegates;
                action.invoke();
                return Unit.INSTANCE;
        }
    }
}
