/*
 * Reads whether the sympathy unlims service is enabled. makeRequest targets its endpoint with no
 * parameters, and parseResponse stores the "status" boolean in enable, which stays false until
 * then.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class GetSympathyUnlimSettingsCommand : TaborCommand {
    var enable = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/services/sympathy_unlims"
        return request
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonObject(response!!.body)
        enable = json.getBoolean("status")
    }
}
