/*
 * Builds a GET request for support dialogs and turns the JSON response into a list of Ticket
 * objects. makeRequest adds the optional min_known_dialog_id and limit query parameters, then
 * parseResponse passes the response to parseGetTickets and stores the result in tickets. The
 * parser sits in the companion, so it can run on a response without a command instance.
 */
package ru.dalmenix.search2.client.commands.support

import app.support2.Ticket
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.client.commands.messages.MessageUtils
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray

class GetTicketsCommand(
    private val minKnownTicketId: Int?,
    private val limit: Int?
) : TaborCommand {
    /**
     * Stays empty until parseResponse has run.
     */
    var tickets: List<Ticket> = emptyList()

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().apply {
            setPath("/support/dialogs")
            setMethod("GET")
            // A null argument leaves its parameter out of the query rather than sending a
            // placeholder value.
            if (minKnownTicketId != null) {
                setQueryParameter("min_known_dialog_id", minKnownTicketId.toString())
            }
            if (limit != null) {
                setQueryParameter("limit", limit.toString())
            }
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
        tickets = parseGetTickets(response)
    }

    companion object {
        fun parseGetTickets(response: TaborHttpResponse): List<Ticket> {
            // Returned as is when no array element has type "dialogs"; if several do, the last one
            // replaces the earlier results.
            var tickets: List<Ticket> = emptyList()
            val jsonArray = SafeJsonArray(response.body)
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJsonObject(i)
                // Only the "dialogs" block carries the ticket list
                if (jsonObject.getString("type") == "dialogs") {
                    val dataArray = jsonObject.getJsonArray("data")
                    val data = (0 until dataArray.length()).map { dataArray.getJsonObject(it) }
                    // Each data entry maps to one Ticket. A JSON null closed_at gives a null
                    // closedAt, and the initial message is unescaped before it is stored.
                    tickets = data.map { ticketObj ->
                        Ticket(
                            id = ticketObj.getInteger("id"),
                            updatedAt = SafeJsonObjectExtended(ticketObj).dateTime("updated_at"),
                            closedAt = if (!ticketObj.isNull("closed_at"))
                                SafeJsonObjectExtended(ticketObj).dateTime("closed_at")
                            else
                                null,
                            message = ticketObj.getString("initial_message")
                                .let(MessageUtils::unescapeMessage),
                            unreadCount = ticketObj.getInteger("unread_message_count")
                        )
                    }
                }
            }
            return tickets
        }
    }
}
