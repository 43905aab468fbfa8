/*
 * POSTs to a path built from photoId to make that photo primary, with a JSON type that separates
 * album photos from plain ones; the reply is ignored.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class PrimaryPhotoCommand(
    private val photoId: Long,
    private val albumId: Long
) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setPath("/photos/photos/$photoId/select_primary")
        request.setBody(createBody())
        request.setMethod("POST")
        return request
    }

    private fun createBody(): ByteArray {
        val json = SafeJsonObject()
        // Any non-zero albumId, for example 5, sends album_photo; only 0 sends photo.
        json.setString("type", if (albumId != 0L) "album_photo" else "photo")
        return json.toBytes()
    }

    override fun parseResponse(response: TaborHttpResponse) {

    }
}
