/*
 * User event whose fromId is fixed at construction and returned unchanged by fromId().
 */
package ru.dalmenix.search.services.eventfulness.events;

public class ReadEvent implements UserEvent {
    private final long fromId;

    public ReadEvent(long fromId) {
        this.fromId = fromId;
    }

    @Override
    public long fromId() {
        return fromId;
    }
}
