/*
 * Files a complaint against either a regular photo or an album photo, as a POST to /complaints,
 * and checks that the server reports it as created. The constructor that was called decides which
 * of the two reason fields is set. Both constructors take a non-null reason, so exactly one of the
 * two is non-null. makeRequest uses that to pick the body builder. Each body is a JSON object with
 * a type, the id, a numeric reason code and an optional comment.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.search2.dao.AlbumPhotoComplaintReason
import ru.dalmenix.search2.dao.PhotoComplaintReason

class PhotosComplaintCommand : TaborCommand {
    val photoId: Long
    val photoReason: PhotoComplaintReason?
    val albumPhotoReason: AlbumPhotoComplaintReason?
    val comment: String?

    constructor(photoId: Long, reason: PhotoComplaintReason, comment: String?) {
        this.photoId = photoId
        photoReason = reason
        albumPhotoReason = null
        this.comment = comment
    }

    constructor(photoId: Long, reason: AlbumPhotoComplaintReason, comment: String?) {
        this.photoId = photoId
        photoReason = null
        albumPhotoReason = reason
        this.comment = comment
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.method = "POST"
        request.setPath("/complaints")
        // A non-null photoReason means the first constructor was used. Otherwise the second
        // constructor has set albumPhotoReason, which makeAlbumPhotoBody depends on through its !!
        // check.
        if (photoReason != null) {
            request.body = makePhotoBody()
        } else {
            request.body = makeAlbumPhotoBody()
        }
        return request
    }

    private fun makePhotoBody(): ByteArray {
        var reason = 0
        // The numeric codes are assigned case by case here, so reordering the cases does not
        // change them. For example, Adult is sent as 2.
        when (photoReason!!) {
            PhotoComplaintReason.Spam -> reason = 0
            PhotoComplaintReason.Alien -> reason = 1
            PhotoComplaintReason.Adult -> reason = 2
            PhotoComplaintReason.Violence -> reason = 3
            PhotoComplaintReason.Abuse -> reason = 4
        }
        val json = SafeJsonObject()
        json.setString("type", "photos")
        json.setLong("id", photoId)
        json.setInteger("reason", reason)
        // A null comment leaves the key out of the body entirely instead of sending it as an empty
        // value.
        if (comment != null) {
            json.setString("comment", comment)
        }

        return json.toBytes()
    }

    private fun makeAlbumPhotoBody(): ByteArray {
        var reason = 0
        // This list has no Alien case, so the same names get different numbers than for regular
        // photos. Adult is 1 here but 2 in makePhotoBody.
        when (albumPhotoReason!!) {
            AlbumPhotoComplaintReason.Spam -> reason = 0
            AlbumPhotoComplaintReason.Adult -> reason = 1
            AlbumPhotoComplaintReason.Violence -> reason = 2
            AlbumPhotoComplaintReason.Abuse -> reason = 3
        }
        val json = SafeJsonObject()
        json.setString("type", "album_photos")
        json.setLong("id", photoId)
        json.setInteger("reason", reason)
        if (comment != null) {
            json.setString("comment", comment)
        }

        return json.toBytes()
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val obj = SafeJsonObject(response?.body)
        val status = obj.getString("status")
        // The comparison ignores case, so "Created" is accepted. Any other status makes the
        // command fail by throwing.
        if (!status.equals("created", ignoreCase = true)) {
            throw RuntimeException("status is not created")
        }
    }
}
