/*
 * Builds a DELETE request that removes one comment from a photo. It picks the comment type from
 * whether the photo sits in an album and can pass a complaint flag. The response is ignored.
 */
package ru.dalmenix.search2.commands

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class DeletePhotoCommentCommand(private val id: Long,
                                private val photoId: Long,
                                private val isInAlbum: Boolean,
                                private val complaint: Boolean?) : TaborCommand{
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setMethod("DELETE")
        // The path carries the photo id, while the comment id goes as a query parameter.
        request.setPath(String.format("/comments/%d", photoId))
        request.setQueryParameter("type", if (!isInAlbum) "photo" else "album_photo")
        request.setQueryParameter("comment_id", id.toString())
        // A null complaint leaves the parameter out entirely instead of sending false.
        if (complaint != null)
            request.setQueryParameter("complaint", if (complaint) "true" else "false")
        return request
    }

    override fun parseResponse(response: TaborHttpResponse?) {
    }
}
