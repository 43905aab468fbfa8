/*
 * Files a complaint about a photo by POSTing to "/complaints". Each constructor fills exactly one
 * of the two reason fields. makeRequest picks the body builder by checking which one is set.
 * parseResponse accepts only a "created" status and throws otherwise.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import app.data.ContentComplaintReason
import app.data.ProfileComplaintReason
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PhotosComplaintCommand : TaborCommand {
  val photoId: Long

  /**
   * Exactly one of these two is non-null, because each constructor sets one and nulls the other.
   */
  val photoReason: ProfileComplaintReason?
  val albumPhotoReason: ContentComplaintReason?

  val comment: String?

  constructor(photoId: Long, reason: ProfileComplaintReason, comment: String?) {
    this.photoId = photoId
    this.photoReason = reason
    this.albumPhotoReason = null
    this.comment = comment
  }

  constructor(photoId: Long, reason: ContentComplaintReason, comment: String?) {
    this.photoId = photoId
    this.photoReason = null
    this.albumPhotoReason = reason
    this.comment = comment
  }

  /**
   * Called only when photoReason is null, so the non-null assertion below holds given the
   * constructors.
   */
  private fun makeAlbumPhotoBody(): ByteArray {
    // The codes differ by kind. Violence is 3 here, but 4 for plain photos, where Alien takes
    // 3.
    val reason = when(albumPhotoReason!!) {
      ContentComplaintReason.Adult -> 0
      ContentComplaintReason.Abuse -> 1
      ContentComplaintReason.Spam -> 2
      ContentComplaintReason.Violence -> 3
    }
    val json = SafeJsonObject()
    json.setString("type", "album_photos")
    json.setLong("id", photoId)
    json.setInteger("reason", reason)
    // The "comment" key is left out entirely when no comment was given.
    if (comment != null)
      json.setString("comment", comment)
    return json.toBytes()
  }

  private fun makePhotoBody(): ByteArray {
    val reason = when(photoReason!!) {
      ProfileComplaintReason.Adult -> 0
      ProfileComplaintReason.Abuse -> 1
      ProfileComplaintReason.Spam -> 2
      ProfileComplaintReason.Alien -> 3
      ProfileComplaintReason.Violence -> 4
    }
    val json = SafeJsonObject()
    // The type string "photos" tells this body apart from the "album_photos" body, together with
    // its own reason codes.
    json.setString("type", "photos")
    json.setLong("id", photoId)
    json.setInteger("reason", reason)
    if (comment != null)
      json.setString("comment", comment)
    return json.toBytes()
  }

  override fun makeRequest(): TaborHttpRequest {
    val request = createRequest("POST", "/complaints")
    // A non-null photoReason means the profile-photo constructor was used, and otherwise the album
    // reason is set.
    if (photoReason != null)
      request.setBody(makePhotoBody())
    else
      request.setBody(makeAlbumPhotoBody())
    return request
  }

  override fun parseResponse(response: TaborHttpResponse) {
    val jsonObject = SafeJsonObject(response.body)
    val status = jsonObject.getString("status")
    // The comparison ignores case, so "Created" also passes, and any other value raises a
    // RuntimeException for the caller.
    if (!status.equals("created", true)) {
      throw RuntimeException("status photos is not created")
    }
  }
}
