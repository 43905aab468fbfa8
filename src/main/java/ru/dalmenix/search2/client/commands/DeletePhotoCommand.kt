/*
 * Builds a DELETE request for one photo, choosing the type query parameter from the album id, and
 * ignores the response body.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse

class DeletePhotoCommand(
    private val photoId: Long,
    private val albumId: Long
) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        // Zero means no album: albumId 0 sends type=photo, while albumId 7 sends type=album_photo.
        val type = if (albumId != 0L) "album_photo" else "photo"
        return RequestFactory.createRequest("DELETE", "").apply {
            setPath(String.format("/photos/photos/%d", photoId))
            setQueryParameter("type", type)
        }
    }

    override fun parseResponse(response: TaborHttpResponse) = Unit
}
