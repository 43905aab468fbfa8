/*
 * Removes one emoji reaction from a message with a DELETE to /messages/reactions, sending dialogId
 * as user_id, the emoji and the message id as query parameters.
 */
package ru.dalmenix.search2.client.commands.messages

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.RequestFactory
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.data.MessageData

class DeleteReactionCommand(
    private val dialogId: Long,
    private val baseMessage: MessageData,
    private val emoji: String,
) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest =
        RequestFactory.createRequest("DELETE", "/messages/reactions").apply {
            setQueryParameter("user_id", dialogId.toString())
            setQueryParameter("reaction", emoji)
            setQueryParameter("message_id", baseMessage.messageId.toString())
        }

    /**
     * The response body is not read, so a completed call leaves no result on the command.
     */
    override fun parseResponse(response: TaborHttpResponse) {
        // ignore
    }
}
