/*
 * User event holding a dialog id, reported through fromId, and a boolean state; both are set only
 * in the constructor.
 */
package ru.dalmenix.search.services.eventfulness.events;

public class TypingEvent implements UserEvent {
    private long dialogId;
    private boolean state;

    public TypingEvent(long dialogId, boolean state) {
        this.dialogId = dialogId;
        this.state = state;
    }

    @Override
    public long fromId() {
        return dialogId;
    }

    public boolean state() {
        return state;
    }
}
