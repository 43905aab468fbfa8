/*
 * Reads the messages settings and exposes the "enable" flag, which stays false until parseResponse
 * runs. The request comes from TaborHttpRequestFactory, and only its path is chosen here.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetManMessagesSettingsCommand : TaborCommand {

    var enable: Boolean = false
        private set

    override fun makeRequest(): TaborHttpRequest = TaborHttpRequestFactory.create("/messages/settings")

    override fun parseResponse(response: TaborHttpResponse) {
        enable = SafeJsonObject(response.body).getBoolean("enable")
    }

}
