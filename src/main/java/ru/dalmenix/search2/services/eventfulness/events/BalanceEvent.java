/*
 * Event with no payload; receivers react to its type alone.
 */
package ru.dalmenix.search2.services.eventfulness.events;

public class BalanceEvent implements Event {
}
