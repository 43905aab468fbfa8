/*
 * Sends a POST to /friends that asks the server to create an ignore request for the given user id;
 * parseResponse reads nothing, so the command keeps no result of its own.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse

class IgnoreProfileCommand(private val profileId: Long) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setMethod("POST")
        request.path = "/friends"
        request.setQueryParameter("method_type", "create_ignore_request")
        request.setQueryParameter("user_id", "$profileId")
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
    }
}
