/*
 * Renames one photo with a PUT to /photos/photos/<photoId> that carries its type and new title in
 * a JSON body. It uses the same path and type rule as PutPhotoBlockCommentsCommand.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PutPhotoTitleCommand(
        private val photoId: Long,
        private val albumId: Long,
        private val newTitle: String

) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("PUT", "")
        request.path = "/photos/photos/%d".format(photoId)

        val body = SafeJsonObject()
        // A nonzero albumId, such as 3, sends album_photo, and 0 sends photo.
        val type = if (albumId != 0L) "album_photo" else "photo"
        body.setString("type", type)
        body.setString("title", newTitle)
        request.body = body.toBytes()
        return request
    }

    /**
     * The reply is ignored, so no outcome is exposed.
     */
    override fun parseResponse(response: TaborHttpResponse) {}
}
