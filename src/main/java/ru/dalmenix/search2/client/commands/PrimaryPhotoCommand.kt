/*
 * Makes a photo the primary one with a POST to /photos/photos/{photoId}/select_primary; the
 * response is ignored.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PrimaryPhotoCommand(private val photoId: Long, private val albumId: Long) : TaborCommand {
    private fun createBody(): ByteArray {
        val jsonObject = SafeJsonObject()
        // A non-zero albumId sends type album_photo and zero sends photo; the album id itself is
        // not put in the body.
        jsonObject.setString("type", if (albumId != 0L) "album_photo" else "photo")
        return jsonObject.toBytes()
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/photos/photos/$photoId/select_primary"
        request.body = createBody()
        request.method = "POST"
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {}
}
