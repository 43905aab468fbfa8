/*
 * Adds an emoji reaction to an existing message. It keeps the PostMessageCommand base, built from
 * the reacted-to message, but sends a POST to /messages/reactions instead. Response handling comes
 * unchanged from PostMessageCommand.
 */
package ru.dalmenix.search2.client.commands.messages

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.data.MessageData
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PostReactionCommand(
    private val dialogId: Long,
    private val baseMessage: MessageData,
    private val emoji: String,
) : PostMessageCommand(baseMessage) {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setMethod("POST")
        request.setPath("/messages/reactions")
        // The JSON body carries dialogId under "user_id", the emoji under "message", and the id of
        // the message being reacted to.
        val json = SafeJsonObject().apply {
            setLong("user_id", dialogId)
            setString("message", emoji)
            setLong("message_id", baseMessage.messageId)
        }
        request.setBody(json.toBytes())
        return request
    }
}
