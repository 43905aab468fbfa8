/*
 * Renames one photo by sending its new title in a PUT to the photo's path. It uses the same path
 * and type field as the comment-blocking command and ignores the reply.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class PutPhotoTitleCommand(private val photoId: Long, private val albumId: Long, private val newTitle: String) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.method = "PUT"
        request.path = String.format("/photos/photos/%d", photoId)
        val json = SafeJsonObject()
        // An albumId of 0 means a plain photo; any other value sends "album_photo".
        json.setString("type", if (albumId != 0L) "album_photo" else "photo")
        json.setString("title", newTitle)
        request.body = json.toBytes()
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {

    }
}
