/*
 * Delivery states a chat message can be in.
 */
package app.stickers

enum class MessageStatus {
    SENDING,
    UNREAD,
    READ,
    PENDING
}
