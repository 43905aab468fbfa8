/*
 * Turns the stop-search service on or off with a PUT to /services/stop_searches, sending
 * "stop_search" as "on" for true and "off" for false, and records whether the server answered with
 * an "updated" status.
 */
package ru.dalmenix.search2.client.commands.services

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PutProfileHideStateCommand(private val value: Boolean) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequestFactory.createRequest("/services/stop_searches", "PUT")
        val requestData = SafeJsonObject()
        requestData.setString("stop_search", if (value) "on" else "off")
        request.setBody(requestData.toBytes())
        return request
    }

    /**
     * Stays false until a response is parsed; the status is compared ignoring case.
     */
    var updated: Boolean = false
        private set

    override fun parseResponse(response: TaborHttpResponse) {
        val answer = SafeJsonObject(response.body)
        updated = answer.getString("status").equals(
                "updated", ignoreCase = true
        )
    }
}
