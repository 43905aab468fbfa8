/*
 * Deletes a photo with a DELETE on /photos/photos/{photoId}, passing a type query parameter; the
 * reply is ignored.
 */
package ru.dalmenix.search2.commands

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class DeletePhotoCommand(private val photoId: Long, private val albumId: Long) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        // Any nonzero album id picks album_photo, while 0 picks photo; for example albumId 5 gives
        // type=album_photo.
        val type = if (albumId != 0L) "album_photo" else "photo"
        val request = TaborHttpRequest()
        request.setMethod("DELETE")
        val path = String.format("/photos/photos/%d", photoId)
        request.setPath(path)
        request.setQueryParameter("type", type)
        return request
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        // Nothing
    }
}
