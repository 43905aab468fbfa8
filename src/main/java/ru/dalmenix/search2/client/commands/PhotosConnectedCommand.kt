/*
 * Loads one photo of a profile together with its neighbouring photos and a count, and exposes them
 * through public fields. makeRequest asks for at most one photo before and one after the given
 * photo, optionally within an album and with a password. parseResponse streams the JSON body with
 * JsonReader and sends each top-level key to readPhotoArrayJson or readPhotoJson. Those functions
 * fill Photo records field by field. The result fields hold useful data only after parseResponse
 * has run. Until then the lists are empty, currPhoto is null and count is 0.
 */
package ru.dalmenix.search2.client.commands

import android.util.JsonReader
import android.util.JsonToken
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.data.Avatar
import ru.dalmenix.search2.data.enums.PhotoBlockAppealDecision
import ru.dalmenix.search2.data.enums.PhotoBlockReason
import ru.dalmenix.search2.data.enums.PhotoStatus

class PhotosConnectedCommand(
        private val profileId: Long,
        private val photoId: Long,
        private val albumId: Long,
        private val password: String?
) : TaborCommand {
    /**
     * Any key missing from the response leaves the matching field at its default.
     */
    var prevPhoto: List<Photo> = emptyList()
    var nextPhoto: List<Photo> = emptyList()
    var currPhoto: Photo? = null
    var count: Int = 0

    override fun makeRequest(): TaborHttpRequest? {
        val request = TaborHttpRequest()
        request.setPath("/photos/connected")
        request.setQueryParameter("user_id", profileId.toString())
        request.setQueryParameter("photo_id", photoId.toString())
        // Limits of one request a single neighbour on each side, so each list holds at most that
        // many if the server honours them.
        request.setQueryParameter("previous_limit", "1")
        request.setQueryParameter("next_limit", "1")
        // The password is sent only when one is given. An albumId of 0 leaves out album_id
        // entirely.
        if (password != null)
            request.setQueryParameter("password", password)
        if (albumId != 0L)
            request.setQueryParameter("album_id", albumId.toString())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        // The body bytes are decoded as UTF-8 before streaming.
        val reader = JsonReader(InputStreamReader(ByteArrayInputStream(response.body), "UTF-8"))

        reader.beginObject()
        while (reader.hasNext()) {
            // skipValue consumes the value of any unknown key. Without it, the next nextName call
            // would land on a value instead of a name and JsonReader would throw.
            when (reader.nextName()) {
                "previous_photos" -> prevPhoto = readPhotoArrayJson(reader)
                "next_photos" -> nextPhoto = readPhotoArrayJson(reader)
                "photo" -> currPhoto = readPhotoJson(reader)
                "count" -> count = reader.nextInt()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
    }

    private fun readPhotoArrayJson(reader: JsonReader): List<Photo> {
        val list = arrayListOf<Photo>()
        // Each element is expected to be an object. An empty array yields an empty list.
        reader.beginArray()
        while (reader.hasNext())
            list.add(readPhotoJson(reader))
        reader.endArray()
        return list
    }

    private fun readPhotoJson(reader: JsonReader): Photo {
        // The Photo starts from its defaults, so any field the JSON omits keeps them. For example,
        // putDate stays today's date.
        val photo = Photo()
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            // JSON nulls are skipped before dispatch so typed reads such as nextInt never meet a
            // null token. The field keeps its default instead.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue()
                continue
            }
            when (name) {
                "rating" -> photo.rating = reader.nextInt()
                "status" -> photo.status = photoStatusFromString(reader.nextString())
                "putdate" -> photo.putDate = dateFromString(reader.nextString())
                "comment_blocked" -> photo.isCommentsBlocked = reader.nextBoolean()
                "primary_photo" -> photo.isPrimary = reader.nextBoolean()
                "id" -> photo.id = reader.nextLong()
                "url" -> photo.photo = Avatar(reader.nextString())
                "vote" -> photo.vote = reader.nextInt()
                "comments_count" -> photo.commentsCount = reader.nextInt()
                "title" -> photo.title = reader.nextString()
                "votes_count" -> photo.votesCount = reader.nextInt()
                "block_reason" -> photo.blockReason = SafeJsonObjectExtended.nameToBlockReason(reader.nextString())
                "block_appeal_decision" -> photo.blockAppealDecision = SafeJsonObjectExtended.nameToBlockAppealDecision(reader.nextString())
                else -> reader.skipValue()
            }
        }
        reader.endObject()

        return photo
    }

    /**
     * Only "blocked" and "oncheck" are recognised. Any other string, including unknown future
     * values, becomes Confirmed.
     */
    private fun photoStatusFromString(status: String?): PhotoStatus {
        return when (status) {
            "blocked" -> PhotoStatus.Blocked
            "oncheck" -> PhotoStatus.OnCheck
            else -> PhotoStatus.Confirmed
        }
    }

    private fun dateFromString(date: String): LocalDate {
        // The pattern expects a four-digit year, then month, then day, separated by hyphens. A
        // string in any other shape makes Joda throw, which aborts the whole parse.
        return LocalDate.parse(date, DateTimeFormat.forPattern("yyyy-MM-dd"))
    }

    /**
     * Every property has a default so readPhotoJson can create an empty instance and assign fields
     * as keys arrive. The properties are vars, so the data-class equality and hash reflect their
     * current values.
     */
    data class Photo(
            var id: Long = 0,
            var photo: Avatar = Avatar(),
            var rating: Int = 0,
            var vote: Int = 0,
            var votesCount: Int = 0,
            var commentsCount: Int = 0,
            var title: String = "",
            var status: PhotoStatus = PhotoStatus.Confirmed,
            var putDate: LocalDate = LocalDate.now(),
            var isCommentsBlocked: Boolean = false,
            var isPrimary: Boolean = false,
            var blockReason: PhotoBlockReason? = null,
            var blockAppealDecision: PhotoBlockAppealDecision? = null)
}
