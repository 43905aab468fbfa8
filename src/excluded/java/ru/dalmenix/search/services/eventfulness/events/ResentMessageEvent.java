/*
 * Event carrying one MessageData value, kept in a final field set by the constructor and returned
 * by getMessage.
 */
package ru.dalmenix.search.services.eventfulness.events;

import ru.dalmenix.structures.MessageData;

public class ResentMessageEvent implements Event {
    private final MessageData message;

    public ResentMessageEvent(MessageData message) {
        this.message = message;
    }

    public MessageData getMessage() {
        return message;
    }
}
