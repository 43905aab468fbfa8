/*
 * Reads the message delete setting from "/messages/delete_settings". enable stays false until
 * parseResponse stores the "enable" flag from the reply.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetDeleteSettingsCommand : TaborCommand {
    var enable: Boolean = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequestFactory.createRequest("/messages/delete_settings")
    }

    override fun parseResponse(response: TaborHttpResponse) {
        SafeJsonObject(response.body).run {
            enable = getBoolean("enable")
        }
    }
}
