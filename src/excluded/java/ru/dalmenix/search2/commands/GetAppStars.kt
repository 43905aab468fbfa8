/*
 * Asks /app_stars whether something is displayed. The answer is kept in displayed, which stays
 * false until parseResponse reads the JSON "displayed" field.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class GetAppStars : TaborCommand {
    var displayed: Boolean = false

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/app_stars"
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        displayed = SafeJsonObject(response.body).getBoolean("displayed")
    }
}
