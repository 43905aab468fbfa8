/*
 * UserEvent whose fromId returns the dialog id it was built with, paired with a boolean state read
 * through state(); neither value changes after construction.
 */
package ru.dalmenix.search2.services.eventfulness.events;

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
