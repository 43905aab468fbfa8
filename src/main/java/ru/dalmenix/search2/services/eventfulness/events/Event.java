/*
 * Empty marker interface that the event classes here implement, directly or through UserEvent.
 */
package ru.dalmenix.search2.services.eventfulness.events;

public interface Event {
}
