/*
 * Fetches a single message of a ticket and decodes it with the shared message parser, so the
 * result is a list rather than one value.
 */
package ru.dalmenix.search2.client.commands.support

import app.support2.TicketMessage

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand

class GetTicketMessageByIdCommand(
    private val ticketId: Int,
    private val messageId: Int
) : TaborCommand {

    override fun makeRequest() = TaborHttpRequest().apply {
        path = "/support/dialogs/$ticketId/messages/$messageId"
        // Editable ids are requested alongside the message because parseGetMessages derives isRead
        // from them.
        setQueryParameter("require[editable_message_ids]", true.toString())
        setQueryParameter("require[messages]", true.toString())
        method = "GET"
    }

    /**
     * Stays empty until parseResponse runs, and stays empty if the reply has no "messages" entry.
     */
    var messages: List<TicketMessage> = emptyList()

    override fun parseResponse(response: TaborHttpResponse) {
        messages = GetTicketMessagesCommand.parseGetMessages(response)
    }
}
