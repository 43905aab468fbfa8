/*
 * Loads one page of comments left on a profile's status from /comments, asking for both the items
 * and the total counter. parseResponse turns each item's "comment" and "user" objects into a
 * StatusComment tagged with its page and position, then fills the total count and the status's own
 * id and date from the "parent" object. Results are exposed through public fields that hold their
 * defaults until a response is parsed.
 */
package ru.dalmenix.search2.commands

import java.util.ArrayList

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

class StatusCommentsCommand(
        val page: Int,
        val profileId: Long) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().apply {
            path = "/comments"
            // page is zero-based here while the server receives it one-based: page 0 is requested
            // as "1", page 2 as "3".
            setQueryParameter("page", "${page + 1}")
            setQueryParameter("status_user_id", "$profileId")
            // Each request asks for at most 25 comments.
            setQueryParameter("limit", "25")
            setQueryParameter("type", "status_user")
            setQueryParameter("require[items]", "true")
            setQueryParameter("require[counter]", "true")
        }
    }

    /**
     * Total comment count taken from counter.count, not the size of this page; 0 before parsing.
     */
    var count = 0

    var statusId = 0L

    /**
     * Holds the time the command was constructed until parseResponse replaces it with the status's
     * putdate.
     */
    var statusDateTime: DateTime = DateTime.now()

    /**
     * Comments are appended in reply order and the list is never cleared here, so parsing a second
     * response adds to the entries already present.
     */
    val statusComments: MutableList<StatusComment> = ArrayList()

    override fun parseResponse(response: TaborHttpResponse?) {
        val body = response!!.body
        val json = SafeJsonObject(body)
        val parsedStatus = json.getJsonObject("parent")
        val parsedStatusExtended = SafeJsonObjectExtended(parsedStatus)

        val comments = json.getJsonArray("items")
        // i is the comment's index within this page and is stored as position; for example, the
        // third item gets position 2.
        for (i in 0 until comments.length()) {
            val parsedItem = comments.getJsonObject(i)
            val parsedComment = parsedItem.getJsonObject("comment")
            val parsedCommentExtended = SafeJsonObjectExtended(parsedComment)
            val parsedUser = parsedItem.getJsonObject("user")
            val parsedUserExtended = SafeJsonObjectExtended(parsedUser)
            statusComments.add(StatusComment(
                    page = page,
                    position = i,
                    profileId = parsedUser.getLong("id"),
                    id = parsedComment.getLong("id"),
                    putDate = parsedCommentExtended.dateTime("putdate"),
                    text = SmileAssetDictionary.shortNameToUnicode(parsedComment.getString("text"), true),
                    userName = parsedUser.getString("username"),
                    age = parsedUser.getInteger("age"),
                    avatar = parsedUserExtended.avatar("avatar_url"),
                    gender = parsedUserExtended.gender("sex"),
                    country = parsedUserExtended.country("country_id"),
                    city = parsedUser.getString("city"),
                    onlineStatus = parsedUserExtended.onlineStatus("online_status")
            ))
        }
        // The scalar fields are set only after every item has been added to statusComments.
        count = json.getJsonObject("counter").getInteger("count")
        statusId = parsedStatus.getLong("id")
        statusDateTime = parsedStatusExtended.dateTime("putdate")
    }

    data class StatusComment(
            val page: Int,
            val position: Int,
            val profileId: Long,
            val id: Long,
            val putDate: DateTime,
            val text: String,
            val userName: String,
            val age: Int,
            val avatar: Avatar,
            val gender: Gender,
            val country: Country,
            val city: String,
            val onlineStatus: OnlineStatus
    )
}
