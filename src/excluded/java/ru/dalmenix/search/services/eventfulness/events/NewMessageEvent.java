/*
 * User event whose constructor argument, named dialogId, is stored and returned as fromId.
 */
package ru.dalmenix.search.services.eventfulness.events;

public class NewMessageEvent implements UserEvent {
    private long fromId;

    public NewMessageEvent(long dialogId) {
        this.fromId = dialogId;
    }

    @Override
    public long fromId() {
        return fromId;
    }
}
