/*
 * Sends the events request for one page. Invoking it builds a GetEventsCommand for the stored page
 * and gets the client from the view model's clientDelegate. It then calls request with the view
 * model, the command and an EventsResponseHandler that gets the page, the command and a
 * ToggleOrInvokeAction wrapping the stored callback.
 */
package app.feature.events;

import authorization.ui.ToggleOrInvokeAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ru.dalmenix.search2.client.CoreTaborClient;
import ru.dalmenix.search2.client.commands.events.GetEventsCommand;

public final class GetEventsRequest implements Function0 {
    public final EventsViewModel invoke;
    public final Function0 onDismiss;
    public final int onClick;

    public GetEventsRequest(EventsViewModel eventsViewModel, int i, Function0 function0) {
        this.invoke = eventsViewModel;
        this.onClick = i;
        this.onDismiss = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        kotlin.reflect.KProperty<Object>[] delegatedProperties = EventsViewModel.$$delegatedProperties;
        EventsViewModel eventsViewModel = this.invoke;
        int i = this.onClick;
        ToggleOrInvokeAction toggleOrInvokeAction = new ToggleOrInvokeAction(1, this.onDismiss);
        // The same command object goes both to request and to the handler, so the handler receives
        // exactly what was sent.
        GetEventsCommand getEventsCommand = new GetEventsCommand(i);
        ((CoreTaborClient) eventsViewModel.clientDelegate.getValue(EventsViewModel.$$delegatedProperties[0])).request(eventsViewModel, getEventsCommand, new EventsResponseHandler(eventsViewModel, i, getEventsCommand, toggleOrInvokeAction));
        return Unit.INSTANCE;
    }
}
