/*
 * Files a complaint about a user, message, photo, album photo, feed post or user status as a POST
 * to /complaints on API version v2. makeBody chooses the fields by complaint type, and toType
 * supplies the type string. parseResponse throws unless the reply status is created, in any letter
 * case.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import app.data.UserViolationReason
import ru.dalmenix.search2.dao.ComplaintType
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

internal class UsersComplaintCommand(
    private val profileId: Long,
    private val type: ComplaintType,
    private val modelId: Long?,
    private val commentId: Long?,
    private val reason: UserViolationReason?,
    private val comment: String?
) : TaborCommand {

    private fun makeBody(): ByteArray {
        val body = SafeJsonObject()
        body.setString("type", toType())
        // For users and messages, id is the profile, and the reason and optional comment are sent.
        // For the types handled below, reason and comment are never sent.
        if (type == ComplaintType.User || type == ComplaintType.Message) {
            body.setLong("id", profileId)
            body.setInteger("reason", reasonId())
            if (comment != null) body.setString("comment", comment)
        }
        if (type == ComplaintType.Photo || type == ComplaintType.AlbumPhoto || type == ComplaintType.FeedPostsAll || type == ComplaintType.StatusUser) {
            // Here id is the complained-about item, not the profile. A null modelId or commentId
            // leaves that key out.
            modelId?.let { body.setLong("id", it) }
            commentId?.let { body.setLong("comment_id", it) }
            // The profile id goes under a type-specific key: photo_user_id for Photo and
            // status_user_id for StatusUser. It is not sent at all for AlbumPhoto or FeedPostsAll.
            if (type == ComplaintType.Photo) {
                body.setLong("photo_user_id", profileId)
            }
            if (type == ComplaintType.StatusUser) {
                body.setLong("status_user_id", profileId)
            }
        }
        return body.toBytes()
    }

    // The server expects the reason's position in the enum, or -1 when none is given.
    private fun reasonId(): Int {
        // Reordering the UserViolationReason constants changes the numbers sent.
        return reason?.ordinal ?: -1
    }

    private fun toType(): String {
        return when (type) {
            ComplaintType.User -> "user"
            ComplaintType.Message -> "message"
            ComplaintType.Photo -> "photo"
            ComplaintType.AlbumPhoto -> "album_photo"
            ComplaintType.FeedPostsAll -> "feed_posts_all"
            ComplaintType.StatusUser -> "status_user"
        }
    }

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().also { request ->
            request.method = "POST"
            request.path = "/complaints"
            request.version = "v2"
            request.body = makeBody()
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val safeJsonObject = SafeJsonObject(response.body)
        val status = safeJsonObject.getString("status")
        // Because the match ignores case, a status of CREATED also passes.
        if (!status.equals("created", ignoreCase = true)) {
            throw RuntimeException("status user complaint is not created")
        }
    }
}
