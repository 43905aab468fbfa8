/*
 * Asks the server to remove a profile from the ignore list, using the same POST /friends endpoint
 * as friend removal with a different method_type.
 */
package ru.dalmenix.search2.commands

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class RemoveIgnoreCommand(
        private val profileId: Long
) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().apply {
            method = "POST"
            path = "/friends"
            setQueryParameter("method_type", "delete_ignore_request")
            setQueryParameter("user_id", profileId.toString())
        }
    }

    /**
     * The reply is not inspected, so nothing is recorded from it.
     */
    override fun parseResponse(response: TaborHttpResponse?) {}
}
