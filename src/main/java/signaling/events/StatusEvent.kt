/*
 * Pairs a sender id with a statusData string as an AppEvent.
 */
package signaling.events

class StatusEvent(val fromId: Long, val statusData: String) : AppEvent
