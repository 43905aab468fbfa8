/*
 * Builds a DELETE request that removes one photo comment: the photo id goes in the path and the
 * comment id in a query parameter. The response body is ignored.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse

class DeletePhotoCommentCommand(
    private val id: Long,
    private val photoId: Long,
    private val isInAlbum: Boolean,
    private val complaint: Boolean?
) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        return RequestFactory.createRequest("DELETE", "").apply {
            setPath(String.format("/comments/%d", photoId))
            setQueryParameter("type", if (isInAlbum) "album_photo" else "photo")
            setQueryParameter("comment_id", id.toString())
            // A null complaint leaves the parameter out entirely, so only an explicit true or
            // false is sent.
            if (complaint != null) {
                setQueryParameter("complaint", if (complaint) "true" else "false")
            }
        }
    }

    override fun parseResponse(response: TaborHttpResponse) = Unit
}
