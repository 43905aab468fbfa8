/*
 * Switches one message setting on or off by sending a JSON enable flag in a PUT to
 * /messages/blank_photo_settings, then checks the reply's status.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class PutWithoutPhotoMessagesSettingsCommand(private val enable: Boolean) : TaborCommand {

    var updated: Boolean = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/messages/blank_photo_settings"
        request.method = "PUT"
        val json = SafeJsonObject()
        json.setBoolean("enable", enable)
        request.body = json.toBytes()
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        // Any status other than "updated", ignoring case, leaves updated false rather than
        // throwing.
        updated = json.getString("status").equals("updated", ignoreCase = true)
    }
}
