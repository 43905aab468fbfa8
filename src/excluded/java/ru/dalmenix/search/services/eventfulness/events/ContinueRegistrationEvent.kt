/*
 * Marker event with no fields; only its type carries meaning.
 */
package ru.dalmenix.search.services.eventfulness.events

class ContinueRegistrationEvent : Event
