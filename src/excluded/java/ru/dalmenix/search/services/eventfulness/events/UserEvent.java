/*
 * Event subtype that adds one accessor, a long fromId.
 */
package ru.dalmenix.search.services.eventfulness.events;

public interface UserEvent extends Event {
    long fromId();
}
