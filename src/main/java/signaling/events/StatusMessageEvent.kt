/*
 * Same shape as StatusEvent; the type alone tells the events apart.
 */
package signaling.events

class StatusMessageEvent(val fromId: Long, val statusData: String) : AppEvent
