/*
 * Pairs a sender id with a message id as an AppEvent.
 */
package signaling.events

class ReadReceiptEvent(val fromId: Long, val messageId: Long) : AppEvent
