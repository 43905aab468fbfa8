/*
 * Same shape as StatusEvent; a separate type, so handlers can tell it apart.
 */
package signaling.events

class StatusNoticeEvent(val fromId: Long, val statusData: String) : AppEvent
