/*
 * Holds a ticket's id, its Joda update time, an optional close time, its text and an unread count.
 */
package app.support2

import org.joda.time.DateTime

data class Ticket(
    val id: Int,
    val updatedAt: DateTime,
    val closedAt: DateTime?,
    val message: String,
    val unreadCount: Int
)
