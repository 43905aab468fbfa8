/*
 * Sends a POST to "/friends" asking the server to add the given user to the ignore list. The user
 * id and method type go as query parameters.
 */
package ru.dalmenix.search2.commands

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class IgnoreProfileCommand(private val profileId: Long) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().apply {
            method = "POST"
            path = "/friends"
            setQueryParameter("method_type", "create_ignore_request")
            setQueryParameter("user_id", profileId.toString())
        }
    }

    /**
     * Nothing is read from the response, so a call succeeds or fails only on the transport level.
     */
    override fun parseResponse(response: TaborHttpResponse?) {
    }
}
