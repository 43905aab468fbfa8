/*
 * Pairs an open-result type with one of three payloads: the created ticket, a ticket-limit error
 * with its maximum count and message, or a list of error messages.
 */
package app.support

import app.support2.OpenResult
import app.support2.Ticket

data class CreateTicketResult(
    val type: OpenResult,
    val data: CreateTicketResultData,
) {
    sealed interface CreateTicketResultData {
        data class TicketData(val ticket: Ticket) : CreateTicketResultData

        data class LimitErrorData(val maxTicketsCount: Int, val errorMessage: String) : CreateTicketResultData

        data class MessagesErrorData(val errorMessages: List<String>) : CreateTicketResultData
    }
}
