/*
 * Requests the page after a given one. Invoking it computes the next page number. If the view
 * model has not yet asked for that page, it records the page in lastRequestedPage and runs a
 * ListHelper that carries a GetEventsRequest for that page, with a ViewModelReference as the
 * callback.
 */
package app.feature.events;

import callbacks.ViewModelReference;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EventsLoader implements Function0 {
    public final int onClick;
    public final EventsViewModel onDismiss;

    public EventsLoader(EventsViewModel eventsViewModel, int i) {
        this.onDismiss = eventsViewModel;
        this.onClick = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        kotlin.reflect.KProperty<Object>[] delegatedProperties = EventsViewModel.$$delegatedProperties;
        EventsViewModel eventsViewModel = this.onDismiss;
        // The page asked for is one past the stored value. With onClick 3, i is 4, and the request
        // runs only while lastRequestedPage is below 4.
        int i = this.onClick + 1;
        Object ref = new ViewModelReference(2, eventsViewModel);
        // Each page is requested only once.
        if (eventsViewModel.lastRequestedPage < i) {
            // The page is recorded before the task starts, so a second invoke that arrives before
            // the response also finds the page taken.
            eventsViewModel.lastRequestedPage = i;
            new ListHelper(eventsViewModel, i, new GetEventsRequest(eventsViewModel, i, (Function0) ref)).execute(new Void[0]);
        }
        return Unit.INSTANCE;
    }
}
