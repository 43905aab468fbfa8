/*
 * Event that identifies its source by a long id returned from fromId.
 */
package ru.dalmenix.search2.services.eventfulness.events;

public interface UserEvent extends Event {
    long fromId();
}
