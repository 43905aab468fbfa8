/*
 * Calls /utils/reset_super_likes with the factory's default method and keeps the reply's "status"
 * string for callers.
 */
package ru.dalmenix.search2.client.commands.utils

import ru.dalmenix.search2.client.TaborHttpRequestFactory

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class ResetSuperLikesCommand : TaborCommand {
    /**
     * Holds "" until parseResponse runs.
     */
    var status: String = ""
        private set

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequestFactory.createRequest("/utils/reset_super_likes")
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val body = SafeJsonObject(response.getBody())
        status = body.getString("status")
    }
}
