/*
 * Creates a support dialog by POSTing its first message and an optional section, then turns the
 * server reply into a CreateTicketResult. makeRequest builds the JSON body, and parseResponse
 * reads only the first element of the response array, choosing an outcome from its "type" string.
 * The result is filled in only by parseResponse, so callers read it after the response has been
 * parsed and must treat null as an empty or unrecognised reply.
 */
package ru.dalmenix.search2.client.commands.support

import app.support.CreateTicketResult
import app.support2.OpenResult

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.client.commands.messages.MessageUtils
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PostTicketCommand(
    private val firstMessage: String,
    private val sectionId: Int?,
) : TaborCommand {

    /**
     * Stays null when "type" is missing, when the type matches no branch, or when a "dialogs"
     * reply yields no ticket.
     */
    var result: CreateTicketResult? = null

    override fun makeRequest(): TaborHttpRequest = TaborHttpRequestFactory.createRequest("/support/dialogs", "POST").apply {
        val data = SafeJsonObject().apply {
            setString("initial_message", MessageUtils.escapeMessage(firstMessage))
            // When sectionId is null the key is left out of the body entirely rather than sent as
            // a JSON null.
            if (sectionId != null) {
                setInteger("support_section_id", sectionId)
            }
        }
        setBody(data.toBytes())
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val array = SafeJsonArray(response.body)
        // Only element 0 is inspected, and any later elements are ignored.
        val item = array.getJsonObject(0)
        // A missing type returns at once and leaves result unchanged; an unknown type matches no
        // branch, with the same effect.
        when (item.getString("type") ?: return) {
            "dialogs" -> {
                // Parses the whole response with GetTicketsCommand.parseGetTickets rather than
                // this item alone and keeps the first ticket; an empty list returns and leaves
                // result null.
                val ticket = GetTicketsCommand.parseGetTickets(response).firstOrNull() ?: return
                result = CreateTicketResult(
                    OpenResult.Success,
                    CreateTicketResult.CreateTicketResultData.TicketData(ticket)
                )
            }
            "daily_limit_exceeded" -> {
                // The three limit branches read the same shape, an integer "value" and a string
                // "message", into LimitErrorData, and differ only in the OpenResult they report.
                val data = item.getJsonObject("data")
                result = CreateTicketResult(
                    OpenResult.DailyLimitExceeded,
                    CreateTicketResult.CreateTicketResultData.LimitErrorData(
                        data.getInteger("value"),
                        data.getString("message"),
                    )
                )
            }
            "weekly_limit_exceeded" -> {
                val data = item.getJsonObject("data")
                result = CreateTicketResult(
                    OpenResult.WeeklyLimitExceeded,
                    CreateTicketResult.CreateTicketResultData.LimitErrorData(
                        data.getInteger("value"),
                        data.getString("message"),
                    )
                )
            }
            "open_limit_exceeded" -> {
                val data = item.getJsonObject("data")
                result = CreateTicketResult(
                    OpenResult.OpenLimitExceeded,
                    CreateTicketResult.CreateTicketResultData.LimitErrorData(
                        data.getInteger("value"),
                        data.getString("message"),
                    )
                )
            }
            "incorrect_control_sequence" -> {
                // The single server message is wrapped in a one-item list so that this case shares
                // MessagesErrorData with invalid_message.
                val data = item.getJsonObject("data")
                result = CreateTicketResult(
                    OpenResult.IncorrectControlSequence,
                    CreateTicketResult.CreateTicketResultData.MessagesErrorData(
                        listOf(data.getString("message"))
                    )
                )
            }
            "invalid_message" -> {
                // Every entry of data.errors is read as a string, in order, so a reply with two
                // errors gives a two-item list.
                val data = item.getJsonObject("data").getJsonArray("errors")
                result = CreateTicketResult(
                    OpenResult.InvalidMessage,
                    CreateTicketResult.CreateTicketResultData.MessagesErrorData(
                        (0 until data.length()).map { data.getString(it) }
                    )
                )
            }
        }
    }
}
