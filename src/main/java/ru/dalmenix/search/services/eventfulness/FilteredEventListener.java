/*
 * EventBus listener that forwards an event to the wrapped listener only when its runtime class
 * equals the given class exactly. Subclasses of that class, and any other event type, are dropped
 * without notice.
 */
package ru.dalmenix.search.services.eventfulness;

import ru.dalmenix.search2.services.eventfulness.events.Event;
import app.eventbus.EventBus;

public class FilteredEventListener implements EventBus.Listener {
    private final Class<? extends Event> clazz;
    private final EventBus.Listener eventListener;

    public FilteredEventListener(Class<? extends Event> clazz, EventBus.Listener eventListener) {
        this.clazz = clazz;
        this.eventListener = eventListener;
    }

    @Override
    public void onEvent(Event event) {
        if(event.getClass().equals(clazz))
            eventListener.onEvent(event);
    }
}
