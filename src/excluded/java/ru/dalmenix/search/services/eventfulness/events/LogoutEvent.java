/*
 * Marker event with no fields or methods, told apart only by its class.
 */
package ru.dalmenix.search.services.eventfulness.events;

public class LogoutEvent implements Event {
}
