/*
 * Sends an uncached GET to /remove_long_users and stores the reply's status as isDeletePossible
 * and its timeout as timeout.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class IsProfileDeletePossibleCommand : TaborCommand {

    var isDeletePossible = false
    /**
     * Stays -1 until parseResponse has run.
     */
    var timeout = -1L

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/remove_long_users"
        request.method = "GET"
        request.isCacheEnabled = false
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        isDeletePossible = json.getBoolean("status")
        timeout = json.getLong("timeout")
    }
}
