/*
 * Runs the wrapped action and returns Unit.INSTANCE. A kind of 0 runs it directly. Any other kind
 * first reads the static WebRTCCallActivity.propertyDelegates, which under Java
 * class-initialisation rules initialises that class if it has not been initialised yet.
 */
package app.overlay;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;

public final class ScopedAction implements Function0 {
    public final int kind;
    public final Function0 action;

    public ScopedAction(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Function0 action = this.action;
        switch (kind) {
            case 0:
                // The action field is not null-checked, so a null action throws
                // NullPointerException here.
                action.invoke();
                return Unit.INSTANCE;
            default:
                kotlin.reflect.KProperty<Object>[] propertyDelegates = WebRTCCallActivity.propertyDelegates;
                action.invoke();
                return Unit.INSTANCE;
        }
    }
}
