/*
 * EventBus listener that passes on only UserEvents whose fromId equals the profile id given at
 * construction. Any other event, including events that are not UserEvents, is dropped without
 * notice.
 */
package ru.dalmenix.search.services.eventfulness;

import ru.dalmenix.search2.services.eventfulness.events.Event;
import ru.dalmenix.search2.services.eventfulness.events.UserEvent;
import app.eventbus.EventBus;

public class FromIdFilteredEventListener implements EventBus.Listener {
    private final long profileId;
    private final EventBus.Listener eventListener;

    public FromIdFilteredEventListener(long profileId, EventBus.Listener eventListener) {
        this.profileId = profileId;
        this.eventListener = eventListener;
    }

    @Override
    public void onEvent(Event event) {
        if(event instanceof UserEvent && ((UserEvent) event).fromId() == profileId)
            eventListener.onEvent(event);
    }
}
