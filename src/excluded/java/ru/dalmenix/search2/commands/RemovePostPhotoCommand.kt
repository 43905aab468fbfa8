/*
 * Deletes an uploaded feed photo by sending DELETE to /feeds/photo_uploader/ followed by the id;
 * no body or query parameters are sent, and parsing reads the reply's "status" field.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class RemovePostPhotoCommand(
        private val photoId: Long
) : TaborCommand {
    override fun makeRequest() = TaborHttpRequest().apply {
        path = "/feeds/photo_uploader/$photoId"
        method = "DELETE"
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonObject(response?.body)
        json.getString("status")
    }
}
