/*
 * Lists the kinds of row a support-ticket chat can show: date separators, messages, closed markers
 * and polling prompts. Because the class is sealed, a when over ChatItem can be checked to cover
 * every kind.
 */
package support.ticket

import app.support2.TicketMessage
import org.joda.time.DateTime

sealed class ChatItem {

    data class DateSeparator(val date: DateTime) : ChatItem()

    /**
     * imagesLinks defaults to null, which is distinct from an empty list of link pairs.
     */
    data class Message(
        val ticketMessage: TicketMessage,
        val imagesLinks: List<Pair<String, String>>? = null
    ) : ChatItem()

    data class Closed(val ticketMessage: TicketMessage) : ChatItem()

    data class Polling(
        val ticketMessage: TicketMessage,
        val type: TicketMessage.PromptAnswer
    ) : ChatItem()
}
