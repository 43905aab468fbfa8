/*
 * Edits one message in a support dialog with a PUT and maps the reply to an
 * EditTicketMessageResult. It follows the same request and parse pattern as posting a message: it
 * asks for messages and editable ids, scans the response array in order, skips
 * editable_message_ids, and stops at the first other item. Instead of limit errors, the server can
 * refuse the edit because the message has already been seen.
 */
package ru.dalmenix.search2.client.commands.support

import app.support.EditTicketMessageResult
import app.support2.EditResult

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.client.commands.messages.MessageUtils
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PutTicketMessageCommand(
    private val ticketId: Int,
    private val messageId: Int,
    private val message: String,
) : TaborCommand {

    /**
     * Null until parseResponse reaches a handled type; an unknown or missing type leaves it null.
     */
    var result: EditTicketMessageResult? = null

    override fun makeRequest(): TaborHttpRequest = TaborHttpRequest().apply {
        setPath("/support/dialogs/$ticketId/messages/$messageId")
        setMethod("PUT")
        setQueryParameter("require[editable_message_ids]", "true")
        setQueryParameter("require[messages]", "true")
        val data = SafeJsonObject().apply {
            // The body repeats, as integers, the dialog and message ids that are already in the
            // path.
            setInteger("ticket_id", ticketId)
            setInteger("id", messageId)
            setString("body", MessageUtils.escapeMessage(message))
        }
        setBody(data.toBytes())
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val array = SafeJsonArray(response.body)
        // For [editable_message_ids, messages] the first item is skipped and the second produces
        // the edited message; any unrecognised type ends the scan.
        for (index in 0 until array.length()) {
            val item = array.getJsonObject(index)
            when (item.getString("type") ?: break) {
                "messages" -> {
                    // Parses every returned message and picks the one whose id equals messageId.
                    // Kotlin's first throws NoSuchElementException when that message is not in the
                    // list.
                    result = EditTicketMessageResult(
                        EditResult.Success,
                        EditTicketMessageResult.EditMessageResultData.MessageData(
                            GetTicketMessagesCommand.parseGetMessages(response).first { it.id == messageId }
                        )
                    )
                    break
                }
                "editable_message_ids" -> {
                    continue
                }
                "can_not_edit_seen_message" -> {
                    // The refusal's single "message" string becomes a one-item error list.
                    result = EditTicketMessageResult(
                        EditResult.CanNotEditSeenMessage,
                        EditTicketMessageResult.EditMessageResultData.MessagesErrorData(
                            listOf(
                                item.getJsonObject("data")
                                    .getString("message")
                            )
                        )
                    )
                    break
                }
                "incorrect_control_sequence" -> {
                    // Same shape as the seen-message refusal: one message wrapped in a list.
                    val data = item.getJsonObject("data")
                    result = EditTicketMessageResult(
                        EditResult.IncorrectControlSequence,
                        EditTicketMessageResult.EditMessageResultData.MessagesErrorData(
                            listOf(data.getString("message"))
                        )
                    )
                    break
                }
                "invalid_message" -> {
                    // Every entry of data.errors is copied in order as a string.
                    val data = item.getJsonObject("data").getJsonArray("errors")
                    result = EditTicketMessageResult(
                        EditResult.InvalidMessage,
                        EditTicketMessageResult.EditMessageResultData.MessagesErrorData(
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
