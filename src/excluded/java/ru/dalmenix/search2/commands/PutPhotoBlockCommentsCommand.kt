/*
 * Sets whether comments on one photo are blocked, through a PUT to that photo's path. The response
 * is not read, so the command keeps no result for the caller to check.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class PutPhotoBlockCommentsCommand(
        private val photoId: Long,
        private val albumId: Long,
        private val status: Boolean) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.method = "PUT"
        request.path = String.format("/photos/photos/%d", photoId)
        val json = SafeJsonObject()
        // A nonzero albumId marks the target as an album photo, while albumId 0 sends type "photo"
        // instead.
        json.setString("type", if (albumId != 0L) "album_photo" else "photo")
        json.setBoolean("comment_blocked", status)
        request.body = json.toBytes()
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {

    }
}
