/*
 * Immutable UserEvent holding the long id given at construction, returned by fromId.
 */
package ru.dalmenix.search2.services.eventfulness.events;

public class NewGiftEvent implements UserEvent {

    private final long fromId;

    public NewGiftEvent(final long fromId) {
        this.fromId = fromId;
    }

    @Override
    public long fromId() {
        return fromId;
    }
}
