/*
 * Holds the same three fields as SdpAnswerEvent but is a distinct type.
 */
package signaling.events

class SdpExchangeEvent(val fromId: Long, val statusData: String, val sdp: String) : AppEvent
