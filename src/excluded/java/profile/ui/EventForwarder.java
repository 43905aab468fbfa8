/*
 * Adapts a one-argument callback: each invoke casts its argument to ProfileField, passes it to
 * onEvent, and returns Unit.
 */
package profile.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import profiledata.ProfileField;

public final class EventForwarder implements Function1 {
    public final Function1 onEvent;

    public EventForwarder(Function1 function1) {
        this.onEvent = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-ProfileField argument throws ClassCastException before onEvent runs. A null passes
        // the cast and reaches onEvent.
        ProfileField event = (ProfileField) obj;
        this.onEvent.invoke(event);
        return Unit.INSTANCE;
    }
}
