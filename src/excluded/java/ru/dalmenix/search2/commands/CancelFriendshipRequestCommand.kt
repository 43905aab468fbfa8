/*
 * Sends a POST to /friends whose method_type query parameter selects deleting the friendship
 * request made to the given profile; the reply body is not read.
 */
package ru.dalmenix.search2.commands

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class CancelFriendshipRequestCommand(private val profileId: Long) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setMethod("POST")
        request.setPath("/friends")
        request.setQueryParameter("method_type", "delete_request")
        // The id goes in the query string as a decimal number, since no body is set.
        request.setQueryParameter("user_id", profileId.toString())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        // Nothing
    }
}
