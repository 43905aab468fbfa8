/*
 * Requests /friends/{profileId} and stores the reply's boolean status field in status, which stays
 * false until a reply is parsed.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class IsFriendCommand(private val profileId: Long) : TaborCommand {
    var status = false

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/friends/$profileId"
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        status = SafeJsonObject(response.body).getBoolean("status")
    }
}
