/*
 * Rotates a photo by a quarter turn through POST /photos/photos_editor/<photoId>/rotate with a
 * JSON body naming the photo kind and angle, and throws when the reply does not confirm the
 * rotation.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class RotatePhotoCommand(
        private val photoId: Long,
        private val albumId: Long,
        private val rotation: Rotation
) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().apply {
            method = "POST"
            path = "/photos/photos_editor/%d/rotate".format(photoId)

            body = SafeJsonObject().apply {
                // albumId is only tested against zero: any nonzero id marks an album photo, and
                // the id itself is not sent.
                setString("type", if (albumId != 0L) "album_photo" else "photo")
                setInteger("angle", rotation.toApi())
            }.toBytes()
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val isRotated = SafeJsonObject(response.body)
            .getString("status")
            .equals("rotated", ignoreCase = true)

        // Any status other than "rotated" (case ignored) raises a RuntimeException, so callers see
        // a failed rotation as an exception rather than a flag.
        if (!isRotated) {
            throw RuntimeException("The photo has not been rotated")
        }
    }

    enum class Rotation {
        Left,
        Right
        ;

        /**
         * Left maps to -90 and Right to 90; this is the value sent as "angle".
         */
        fun toApi() = if (this == Left) -90 else 90
    }
}
