/*
 * Both fields are private, so only this class can read them.
 */
package signaling.events

class StatusAckEvent(private val fromId: Long, private val statusData: String) : AppEvent
