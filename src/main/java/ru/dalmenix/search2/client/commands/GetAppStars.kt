/*
 * Builds a request for /app_stars through the shared factory and stores the reply's "displayed"
 * boolean. The flag stays false until parseResponse runs.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetAppStars : TaborCommand {

    var displayed: Boolean = false
    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequestFactory.createRequest("/app_stars")
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val jsonObject = SafeJsonObject(response.body)
        displayed = jsonObject.getBoolean("displayed")
    }
}
