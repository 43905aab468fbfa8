/*
 * Immutable Event carrying one MessageData object, set at construction and returned as is by
 * getMessage.
 */
package ru.dalmenix.search2.services.eventfulness.events;

import ru.dalmenix.search2.data.MessageData;

public class ResentMessageEvent implements Event {

    private final MessageData message;

    public ResentMessageEvent(MessageData message) {
        this.message = message;
    }

    public MessageData getMessage() {
        return message;
    }
}
