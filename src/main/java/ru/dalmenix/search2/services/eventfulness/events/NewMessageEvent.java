/*
 * UserEvent holding one long id exposed through fromId; no method changes it after construction.
 */
package ru.dalmenix.search2.services.eventfulness.events;

public class NewMessageEvent implements UserEvent {

    private long fromId;

    public NewMessageEvent(final long fromId) {
        this.fromId = fromId;
    }

    @Override
    public long fromId() {
        return fromId;
    }
}
