/*
 * Fetches one on/off setting: makeRequest builds a request for the sympathy_unlims service path
 * through TaborHttpRequestFactory, and parseResponse stores the result in enable.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetSympathyUnlimSettingsCommand : TaborCommand {

    var enable: Boolean = false
        private set

    override fun makeRequest(): TaborHttpRequest = TaborHttpRequestFactory.create("/services/sympathy_unlims")
    override fun parseResponse(response: TaborHttpResponse) {
        // The flag comes from the JSON key "status", not "enable", and enable stays false until
        // this runs.
        enable = SafeJsonObject(response.body).getBoolean("status")
    }
}
