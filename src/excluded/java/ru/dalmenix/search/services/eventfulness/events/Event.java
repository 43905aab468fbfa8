/*
 * Base marker interface for every event type here; it declares no methods.
 */
package ru.dalmenix.search.services.eventfulness.events;

public interface Event {
}
