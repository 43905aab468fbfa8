/*
 * Loads one page of comments on a photo together with the comment count. makeRequest turns the
 * zero-based page into the server's one-based page, asks for ITEMS_PER_PAGE items plus the
 * counter, and picks the comment type from albumId. parseResponse reads the counter into
 * commentsCount and appends one PhotoComment per item, joining each comment object with its
 * author's user object.
 */
package ru.dalmenix.search2.commands

import org.joda.time.DateTime
import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.SafeJsonObjectExtended
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.smileassetdictionary.SmileAssetDictionary
import ru.dalmenix.structures.Avatar
import ru.dalmenix.structures.enums.Country
import ru.dalmenix.structures.enums.Gender
import ru.dalmenix.structures.enums.OnlineStatus

class PhotoCommentListCommand(private val profileId: Long,
                              private val photoId: Long,
                              private val albumId: Long,
                              private val page: Int
) : TaborCommand {
    /**
     * parseResponse appends without clearing, so the list holds every item parsed by this
     * instance.
     */
    val photoComments: MutableList<PhotoComment>
    var commentsCount: Int = 0

    init {
        photoComments = ArrayList()
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setPath("/comments")
        request.setMethod("GET")
        // Page is zero-based here and one-based on the server: page 0 is sent as 1, and page 2 as
        // 3.
        request.setQueryParameter("page", (page + 1).toString())
        request.setQueryParameter("limit", ITEMS_PER_PAGE.toString())
        // An albumId of 0 selects type photo and any other value selects album_photo; albumId is
        // not sent itself.
        request.setQueryParameter("type", if (albumId == 0L) "photo" else "album_photo")
        request.setQueryParameter("id", photoId.toString())
        request.setQueryParameter("require[items]", "true")
        request.setQueryParameter("require[counter]", "true")
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        val items = json.getJsonArray("items")
        commentsCount = json.getJsonObject("counter").getInteger("count")
        for (i in 0 until items.length()) {
            val item = items.getJsonObject(i)
            val commentJson = item.getJsonObject("comment")
            val commentJsonExtended = SafeJsonObjectExtended(commentJson)
            val userJson = item.getJsonObject("user")
            val userJsonExtended = SafeJsonObjectExtended(userJson)

            // Comment text has its smile short names converted to Unicode; author fields come from
            // the user object, while id and putdate come from the comment object.
            photoComments.add(PhotoComment(
                commentJson.getLong("id"),
                userJson.getLong("id"),
                userJson.getString("username"),
                userJsonExtended.avatar("avatar_url"),
                userJson.getInteger("age"),
                userJsonExtended.gender("sex"),
                userJsonExtended.country("country_id"),
                userJson.getString("city"),
                userJsonExtended.onlineStatus("online_status"),
                userJsonExtended.dateTime("last_visit_time"),
                SmileAssetDictionary.shortNameToUnicode(commentJson.getString("text"), false),
                commentJsonExtended.dateTime("putdate")
            ))
        }
    }

    companion object {
        const val ITEMS_PER_PAGE = 20
    }

    /**
     * One comment merged with a snapshot of its author's profile fields.
     */
    data class PhotoComment(
        val id: Long,
        val profileId: Long,
        val userName: String,
        val avatar: Avatar,
        val age: Int,
        val gender: Gender,
        val country: Country,
        val city: String,
        val onlineStatus: OnlineStatus,
        val lastVisitTime: DateTime,
        val text: String,
        val putDate: DateTime
    )
}
