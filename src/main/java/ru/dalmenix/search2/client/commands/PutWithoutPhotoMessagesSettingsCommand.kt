/*
 * Sends a PUT to /messages/blank_photo_settings with a JSON body holding only the enable flag.
 * updated becomes true when the reply's "status" equals "updated" in any letter case, and any
 * other status leaves it false.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.createRequest
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PutWithoutPhotoMessagesSettingsCommand(private val enable: Boolean) : TaborCommand {
    var updated = false
        private set

    override fun makeRequest(): TaborHttpRequest {

        val request = createRequest(path = "/messages/blank_photo_settings", method = "PUT")
        val json = SafeJsonObject()
        json.setBoolean("enable", enable)
        request.body = json.toBytes()
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        updated = SafeJsonObject(response.body).getString("status").equals("updated", ignoreCase = true)
    }

}
