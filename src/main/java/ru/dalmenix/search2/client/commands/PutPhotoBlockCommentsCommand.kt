/*
 * Blocks or unblocks comments on one photo with a PUT to /photos/photos/<photoId>, sending the
 * photo type and comment_blocked. The reply is not read, so this command gives the caller no
 * result.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PutPhotoBlockCommentsCommand(
        private val photoId: Long,
        private val albumId: Long,
        private val status: Boolean

) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("PUT", "")
        request.path = "/photos/photos/%d".format(photoId)

        val body = SafeJsonObject()
        // Only albumId 0 gives type photo. Any other value, such as 7, gives album_photo.
        val type = if (albumId != 0L) "album_photo" else "photo"
        body.setString("type", type)
        body.setBoolean("comment_blocked", status)
        request.body = body.toBytes()

        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {}
}
