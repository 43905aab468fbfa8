/*
 * Adapts a one-argument handler to a no-argument callback: when invoked, it passes the stored
 * Attachment to the stored handler and returns Unit.
 */
package app.ui.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.model.Attachment;

public final class EventAction implements Function0 {

    public final Function1 handler;
    public final Attachment event;

    public EventAction(
            Function1 handler,
            Attachment event
    ) {
        this.handler = handler;
        this.event = event;
    }

    @Override
    public final Object invoke() {
        Function1 handler;
        handler = this.handler;

        Attachment event;
        event = this.event;

        handler.invoke(event);

        return Unit.INSTANCE;
    }
}
