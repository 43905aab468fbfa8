/*
 * Reads one boolean from the messages blank_photo_settings endpoint into enable, which stays false
 * until parseResponse runs.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class GetWithoutPhotoMessagesSettingsCommand : TaborCommand {
    var enable = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/messages/blank_photo_settings"
        return request
    }

    public override fun parseResponse(response: TaborHttpResponse?) {
        // A null response throws NullPointerException at the !! instead of being parsed, and the
        // flag is read from the "enable" key.
        val json = SafeJsonObject(response!!.body)
        enable = json.getBoolean("enable")
    }
}
