/*
 * A field-less AppEvent; each instance is a separate object, not data.
 */
package signaling.events

class MarkerEvent : AppEvent
