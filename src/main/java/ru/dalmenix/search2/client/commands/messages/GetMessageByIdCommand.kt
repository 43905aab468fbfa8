/*
 * Requests one message with a given profile: makeRequest targets /messages/messages with user_id
 * and message_id and turns caching off, while parsing is inherited unchanged from
 * GetMessagesCommand.
 */
package ru.dalmenix.search2.client.commands.messages

import ru.dalmenix.search2.client.api.TaborHttpRequest

class GetMessageByIdCommand(
    private val profileId: Long,
    private val messageId: Long
) : GetMessagesCommand("old_message", profileId, false) {

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setCacheEnabled(false)
        request.path = "/messages/messages"

        request.setQueryParameter("user_id", "" + profileId)
        request.setQueryParameter("message_id", "" + messageId)

        return request
    }
}
