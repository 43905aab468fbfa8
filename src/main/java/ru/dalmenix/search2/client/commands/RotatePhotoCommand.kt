/*
 * POSTs a JSON body to /photos/photos_editor/{photoId}/rotate to turn one photo by a quarter turn.
 * The body holds the angle and a photo type chosen from albumId, and parseResponse throws unless
 * the reply's status is "rotated" in any case.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class RotatePhotoCommand(private val photoId: Long, private val albumId: Long, private val rotation: Rotation) : TaborCommand {

    enum class Rotation {
        Left, Right;

        /**
         * Left maps to -90 and Right to 90. The when covers both constants, so adding a constant
         * forces a new branch here.
         */
        fun toApi(): Int =
            when(this) {
                Left -> -90
                Right -> 90
            }
    }

    override fun makeRequest(): TaborHttpRequest {
        return RequestFactory.createRequest("POST", "").apply {
            path = String.format("/photos/photos_editor/%d/rotate", photoId)
            val json = SafeJsonObject()
            // Any non-zero albumId sends "album_photo", for example 5; 0 sends "photo".
            json.setString("type", if (albumId != 0L) "album_photo" else "photo")
            json.setInteger("angle", rotation.toApi())
            body = json.toBytes()
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        val status = json.getString("status")
        val equals = status.equals("rotated", ignoreCase = true)
        if (!equals) {
            throw RuntimeException("The photo has not been rotated")
        }
    }
}
