/*
 * Fetches a ticket's messages and turns them into TicketMessage values. makeRequest always asks
 * for both the messages and the editable message ids, and adds a known-message bound and a limit
 * when they are given. parseGetMessages first gathers the editable ids and then builds each
 * message. It uses that set for isRead and the companion helpers for the author id and ownership.
 * GetTicketMessageByIdCommand reuses the same parser.
 */
package ru.dalmenix.search2.client.commands.support

import app.support2.TicketMessage

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.client.commands.messages.MessageUtils
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetTicketMessagesCommand(
    private val ticketId: Int,
    private val minKnownTicketId: Int?,
    private val limit: Int?,
) : TaborCommand {

    override fun makeRequest() = TaborHttpRequest().apply {
        path = "/support/dialogs/$ticketId/messages"
        method = "GET"
        setQueryParameter("require[editable_message_ids]", true.toString())
        setQueryParameter("require[messages]", true.toString())

        // The property named minKnownTicketId is sent as min_known_message_id.
        if (minKnownTicketId != null)
            setQueryParameter("min_known_message_id", minKnownTicketId.toString())

        if (limit != null)
            setQueryParameter("limit", limit.toString())
    }

    var messages: List<TicketMessage> = emptyList()

    override fun parseResponse(response: TaborHttpResponse) {
        messages = parseGetMessages(response)
    }

    companion object {
        /**
         * Keys are checked in a fixed order and the first match wins, so a message with both
         * user_id and moderator_id gets the user_id value. Returns 0 when none of the four keys is
         * present.
         */
        fun findUserId(messageObj: SafeJsonObject): Int = when {
            messageObj.hasName("user_id") -> messageObj.getInteger("user_id")
            messageObj.hasName("user_companion_id") -> messageObj.getInteger("user_companion_id")
            messageObj.hasName("moderator_id") -> messageObj.getInteger("moderator_id")
            messageObj.hasName("moderator_companion_id") -> messageObj.getInteger("moderator_companion_id")
            else -> 0
        }

        /**
         * Uses the same key order as findUserId. It is true exactly when the id came from user_id
         * or user_companion_id, and false for the moderator keys or when no key is present.
         */
        fun isOwnerId(messageObj: SafeJsonObject): Boolean = when {
            messageObj.hasName("user_id") -> true
            messageObj.hasName("user_companion_id") -> true
            messageObj.hasName("moderator_id") -> false
            messageObj.hasName("moderator_companion_id") -> false
            else -> false
        }

        fun parseGetMessages(response: TaborHttpResponse): List<TicketMessage> {
            val body = response.body
            val array = SafeJsonArray(body)
            // This separate first pass makes the editable ids known before any message is built,
            // whatever order the entries arrive in.
            var editableMessages: Set<Int> = emptySet()
            for (i in 0 until array.length()) {
                val json = array.getJsonObject(i)
                when (json.getString("type")) {
                    "editable_message_ids" -> {
                        val editableIdsArray = json.getJsonArray("data")
                        val editableIdsSet = (0 until editableIdsArray.length()).map {
                            editableIdsArray.getInteger(it)
                        }.toSet()
                        // A later "editable_message_ids" entry replaces an earlier one instead of
                        // merging with it.
                        editableMessages = editableIdsSet
                    }
                }
            }
            // Empty when there is no "messages" entry. If there are several, the last one's list
            // is kept.
            var messages: List<TicketMessage> = emptyList()
            for (i in 0 until array.length()) {
                val json = array.getJsonObject(i)
                when (json.getString("type")) {
                    "messages" -> {
                        val messagesArray = json.getJsonArray("data")
                        messages = (0 until messagesArray.length()).map { index ->
                            val json = messagesArray.getJsonObject(index)
                            // isRead is true exactly when the id is absent from the editable set.
                            // For example, with editable ids {5, 7}, message 7 gets isRead false
                            // and message 6 gets true. A null edited_at gives a null editedAt, and
                            // body goes through MessageUtils.unescapeMessage.
                            TicketMessage(
                                id = json.getInteger("id"),
                                userId = findUserId(json),
                                createdAt = SafeJsonObjectExtended(json).dateTime("created_at"),
                                editedAt = if (json.isNull("edited_at"))
                                    null
                                else
                                    SafeJsonObjectExtended(json).dateTime("edited_at"),
                                message = MessageUtils.unescapeMessage(json.getString("body")),
                                isRead = !editableMessages.contains(json.getInteger("id")),
                                isOwner = isOwnerId(json)
                            )
                        }
                    }
                }
            }
            return messages
        }
    }
}
