package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.dao.AlbumPhotoComplaintReason
import ru.dalmenix.search2.dao.PhotoComplaintReason
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PhotosComplaintCommand : TaborCommand {
  val photoId: Long

  /**
   * Exactly one of the two reasons is non-null, depending on which constructor ran.
   */
  val photoReason: PhotoComplaintReason?
  val albumPhotoReason: AlbumPhotoComplaintReason?

  val comment: String?

  constructor(photoId: Long, reason: PhotoComplaintReason, comment: String?) {
    this.photoId = photoId
    this.photoReason = reason
    this.albumPhotoReason = null
    this.comment = comment
  }

  constructor(photoId: Long, reason: AlbumPhotoComplaintReason, comment: String?) {
    this.photoId = photoId
    this.photoReason = null
    this.albumPhotoReason = reason
    this.comment = comment
  }

  private fun makeAlbumPhotoBody(): ByteArray {
    // The codes differ by kind. PrivatePhoto is 3 here, but 4 for plain photos, where Minor takes
    // 3.
    val reason = when(albumPhotoReason!!) {
      AlbumPhotoComplaintReason.Nudity -> 0
      AlbumPhotoComplaintReason.Abuse -> 1
      AlbumPhotoComplaintReason.Spam -> 2
      AlbumPhotoComplaintReason.PrivatePhoto -> 3
    }
    val json = SafeJsonObject()
    json.setString("type", "album_photos")
    json.setLong("id", photoId)
    json.setInteger("reason", reason)
    // With no comment, the key is left out of the body entirely.
    if (comment != null)
      json.setString("comment", comment)
    return json.toBytes()
  }

  private fun makePhotoBody(): ByteArray {
    val reason = when(photoReason!!) {
      PhotoComplaintReason.Nudity -> 0
      PhotoComplaintReason.Abuse -> 1
      PhotoComplaintReason.Spam -> 2
      PhotoComplaintReason.Minor  -> 3
      PhotoComplaintReason.PrivatePhoto  -> 4
    }
    val json = SafeJsonObject()
    json.setString("type", "photos")
    json.setLong("id", photoId)
    json.setInteger("reason", reason)
    if (comment != null)
      json.setString("comment", comment)
    return json.toBytes()
  }

  override fun makeRequest(): TaborHttpRequest {
    val request = createRequest("POST", "/complaints")
    // A null photoReason means the album constructor ran, so the album body's !! holds.
    if (photoReason != null)
      request.setBody(makePhotoBody())
    else
      request.setBody(makeAlbumPhotoBody())
    return request
  }

  override fun parseResponse(response: TaborHttpResponse) {
    val jsonObject = SafeJsonObject(response.body)
    val status = jsonObject.getString("status")
    // Any status other than created, compared ignoring case, is treated as failure.
    if (!status.equals("created", true)) {
      throw RuntimeException("status photos is not created")
    }
  }
}
