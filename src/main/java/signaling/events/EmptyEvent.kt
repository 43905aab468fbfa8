/*
 * An AppEvent with no fields; instances compare by identity only.
 */
package signaling.events

class EmptyEvent : AppEvent
