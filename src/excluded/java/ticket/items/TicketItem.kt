package ticket.items

import app.flow2.ChatItem
import support.ChatMessage

import org.joda.time.DateTime

/**
 * Тип ViewItem для чата с поддержкой поллинга
 */
internal sealed class TicketItem {
    /**
     * Сообщение в чате
     * @param ticketMessage Тикет
     */
    data class Message(
        val ticketMessage: ChatMessage,
        val imagesLinks: List<ChatItem>?
    ) : TicketItem()

    /**
     * Сообщение с поллингом
     * @param ticketMessage Тикет
     * @param type Тип поллинга
     */
    data class Polling(
        val ticketMessage: ChatMessage,
        val type: ChatMessage.OperatorStatus
    ) : TicketItem()

    /**
     * Блок с датой
     * @param date Дата
     */
    data class DateSeparator(val date: DateTime) : TicketItem()

    /**
     * Блок закрытой заявки
     */
    data class Closed(val ticketMessage: ChatMessage) : TicketItem()
}
