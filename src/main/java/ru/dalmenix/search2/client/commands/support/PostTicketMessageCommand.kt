/*
 * Sends a new message into an existing support dialog and maps the reply to a
 * SendTicketMessageResult. The request asks the server to include the dialog's messages and
 * editable message ids, and it can narrow them with a latest known message id and a limit.
 * parseResponse walks the response array in order and skips editable_message_ids entries. It stops
 * at the first item whose type it handles or does not recognise, so result stays null when no
 * handled item comes before an unknown one.
 */
package ru.dalmenix.search2.client.commands.support

import app.support.SendTicketMessageResult
import app.support2.SendResult

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.client.commands.messages.MessageUtils
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PostTicketMessageCommand(
    private val ticketId: Int,
    private val message: String,
    private val latestKnownTicketId: Int?,
    private val limit: Int?,
) : TaborCommand {

    /**
     * Null until parseResponse reaches a handled type.
     */
    var result: SendTicketMessageResult? = null

    /**
     * The request is built directly on TaborHttpRequest with setPath and setMethod, not through a
     * factory as in PostTicketCommand.
     */
    override fun makeRequest(): TaborHttpRequest = TaborHttpRequest().apply {
        setPath("/support/dialogs/$ticketId/messages")
        setMethod("POST")
        setQueryParameter("require[editable_message_ids]", "true")
        setQueryParameter("require[messages]", "true")
        // The constructor's latestKnownTicketId is sent as latest_known_message_id. Both this
        // parameter and limit are omitted when null.
        if (latestKnownTicketId != null) {
            setQueryParameter("latest_known_message_id", latestKnownTicketId.toString())
        }
        if (limit != null) {
            setQueryParameter("limit", limit.toString())
        }
        val data = SafeJsonObject().apply {
            // The dialog id is sent as a string in the body, even though it is also part of the
            // path.
            setString("dialog_id", ticketId.toString())
            setString("body", MessageUtils.escapeMessage(message))
        }
        setBody(data.toBytes())
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val array = SafeJsonArray(response.body)
        // Order decides the outcome. For [editable_message_ids, messages] the first item is
        // skipped and the second gives Success; for [unknown, messages] the loop breaks at the
        // unknown item and result stays null.
        for (index in 0 until array.length()) {
            val item = array.getJsonObject(index)
            // An item without a type ends the scan, leaving result as it was.
            when (item.getString("type") ?: break) {
                "messages" -> {
                    // GetTicketMessagesCommand.parseGetMessages parses the whole response, not
                    // just this item, to build the returned messages.
                    result = SendTicketMessageResult(
                        SendResult.Success,
                        SendTicketMessageResult.SendMessageResultData.MessagesData(
                            GetTicketMessagesCommand.parseGetMessages(response)
                        )
                    )
                    break
                }
                "editable_message_ids" -> {
                    // Moves to the next element without touching result, because this entry
                    // carries no outcome.
                    continue
                }
                "daily_limit_exceeded" -> {
                    // Each limit branch maps "value" and "message" into LimitErrorData; the
                    // branches differ only in their SendResult.
                    val data = item.getJsonObject("data")
                    result = SendTicketMessageResult(
                        SendResult.DailyLimitExceeded,
                        SendTicketMessageResult.SendMessageResultData.LimitErrorData(
                            data.getInteger("value"),
                            data.getString("message"),
                        )
                    )
                    break
                }
                "weekly_limit_exceeded" -> {
                    val data = item.getJsonObject("data")
                    result = SendTicketMessageResult(
                        SendResult.WeeklyLimitExceeded,
                        SendTicketMessageResult.SendMessageResultData.LimitErrorData(
                            data.getInteger("value"),
                            data.getString("message"),
                        )
                    )
                    break
                }
                "open_limit_exceeded" -> {
                    val data = item.getJsonObject("data")
                    result = SendTicketMessageResult(
                        SendResult.HourlyLimitExceeded,
                        SendTicketMessageResult.SendMessageResultData.LimitErrorData(
                            data.getInteger("value"),
                            data.getString("message"),
                        )
                    )
                    break
                }
                "incorrect_control_sequence" -> {
                    // The single message is wrapped in a list so it fits the same
                    // MessagesErrorData used for validation errors.
                    val data = item.getJsonObject("data")
                    result = SendTicketMessageResult(
                        SendResult.IncorrectControlSequence,
                        SendTicketMessageResult.SendMessageResultData.MessagesErrorData(
                            listOf(data.getString("message"))
                        )
                    )
                    break
                }
                "invalid_message" -> {
                    // Collects every string in data.errors in order, one list entry per error.
                    val data = item.getJsonObject("data").getJsonArray("errors")
                    result = SendTicketMessageResult(
                        SendResult.InvalidMessage,
                        SendTicketMessageResult.SendMessageResultData.MessagesErrorData(
                            (0 until data.length()).map { data.getString(it) }
                        )
                    )
                    break
                }
                else -> break
            }
        }
    }
}
