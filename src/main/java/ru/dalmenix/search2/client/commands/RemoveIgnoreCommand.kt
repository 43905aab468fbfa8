/*
 * POSTs to /friends with method_type delete_ignore_request and the profile id as query parameters,
 * with no body. The reply is never read because parseResponse is empty.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse

class RemoveIgnoreCommand(private val profileId: Long) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().apply {
            method = "POST"
            path = "/friends"
            setQueryParameter("method_type", "delete_ignore_request")
            setQueryParameter("user_id", profileId.toString())
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
    }
}
