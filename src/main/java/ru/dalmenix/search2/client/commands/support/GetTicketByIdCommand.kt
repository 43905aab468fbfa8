/*
 * Fetches one support dialog by id and keeps at most one ticket, reusing the ticket-list parser.
 */
package ru.dalmenix.search2.client.commands.support

import app.support2.Ticket

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand

class GetTicketByIdCommand(private val id: Int) : TaborCommand {

    override fun makeRequest() = TaborHttpRequest().apply {
        path = "/support/dialogs/$id"
        method = "GET"
    }

    var ticket: Ticket? = null

    override fun parseResponse(response: TaborHttpResponse) {
        // Takes the first item that GetTicketsCommand.parseGetTickets returns, or null when that
        // list is empty.
        ticket = GetTicketsCommand.parseGetTickets(response).firstOrNull()
    }
}
