/*
 * Files an appeal for a blocked photo by posting the photo id and the user's text as "photo_id"
 * and "comment", then reports whether the server accepted it.
 */
package ru.dalmenix.search2.client.commands.photos

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PostPhotoAppealCommand(val photoId: Long, val text: String) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequestFactory.createRequest("/photos/blocked_photo_appeals", "POST")
        val params = SafeJsonObject()
        params.setLong("photo_id", photoId)
        params.setString("comment", text)
        request.setBody(params.toBytes())
        return request
    }

    /**
     * Stays false until parseResponse runs, then is true only for a "created" status, compared
     * ignoring case.
     */
    var isCreated = false
        private set

    override fun parseResponse(response: TaborHttpResponse) {
        val body = SafeJsonObject(response.body)
        val status = body.getString("status")
        isCreated = status.equals("created", ignoreCase = true)
    }
}
