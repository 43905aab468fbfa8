/*
 * Withdraws a pending friendship request to one profile by posting to /friends, with the action
 * and the user id passed as query parameters. This command sets no body, and parseResponse reads
 * nothing from the reply.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse

class CancelFriendshipRequestCommand(
    private val profileId: Long
) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.method = "POST"
        request.path = "/friends"
        request.setQueryParameter("method_type", "delete_request")
        request.setQueryParameter("user_id", profileId.toString())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {}
}
