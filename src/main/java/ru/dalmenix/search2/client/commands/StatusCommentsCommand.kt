/*
 * Builds a paged request for the comments on one user's status and parses the reply into comment
 * records plus the status's total comment count, id and post time. makeRequest and parseResponse
 * share only the constructor's page and profileId. parseResponse fills the mutable fields, so they
 * keep their initial values until a response is parsed. Each reply item becomes one StatusComment
 * tagged with the requested page and its index within that page.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import org.joda.time.DateTime
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.Avatar
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.OnlineStatus
import ru.dalmenix.search2.repositories.EmojiShortcodeReplacer
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class StatusCommentsCommand(
    val page: Int,
    val profileId: Long,
) : TaborCommand {
    /**
     * Total comment count from the reply's counter object, not the number of items on this page;
     * stays 0 until parseResponse runs.
     */
    var count: Int = 0
    var statusId: Long = 0
    /**
     * Starts at the construction time and is overwritten with the parent's putdate by
     * parseResponse.
     */
    var statusDateTime: DateTime = DateTime.now()
    /**
     * parseResponse appends without clearing, so parsing a second response adds its comments after
     * the first.
     */
    val statusComments = mutableListOf<StatusComment>()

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

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequestFactory.create("/comments").apply {
            // page is zero-based on this object but sent one-based, so page 0 requests page "1".
            setQueryParameter("page", (page + 1).toString())
            setQueryParameter("status_user_id", profileId.toString())
            // With the fixed limit of 25, position runs 0 to 24, and an overall index can be
            // worked out as page * 25 + position, e.g. page 2 position 3 is comment 53.
            setQueryParameter("limit", "25")
            setQueryParameter("type", "status_user")
            setQueryParameter("require[items]", "true")
            setQueryParameter("require[counter]", "true")
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        val parent = json.getJsonObject("parent")
        val parentExt = SafeJsonObjectExtended(parent)
        val items = json.getJsonArray("items")
        val size = items.length()
        // i is the index within this page only and is stored as position.
        for (i in 0 until size) {
            val item = items.getJsonObject(i)
            val comment = item.getJsonObject("comment")
            val commentExt = SafeJsonObjectExtended(comment)
            val user = item.getJsonObject("user")
            val userExt = SafeJsonObjectExtended(user)

            statusComments.add(
                StatusComment(
                    page = page,
                    position = i,
                    profileId = user.getLong("id"),
                    id = comment.getLong("id"),
                    putDate = commentExt.dateTime("putdate"),
                    text = EmojiShortcodeReplacer.replaceShortcodes(comment.getString("text")),
                    userName = user.getString("username"),
                    age = user.getInteger("age"),
                    avatar = userExt.avatar("avatar_url"),
                    gender = userExt.gender("sex"),
                    country = userExt.country("country_id"),
                    city = user.getString("city"),
                    onlineStatus = userExt.onlineStatus("online_status")
                )
            )
        }
        // Counter and parent fields are read after every item has been added.
        count = json.getJsonObject("counter").getInteger("count")
        statusId = parent.getLong("id")
        statusDateTime = parentExt.dateTime("putdate")
    }
}
