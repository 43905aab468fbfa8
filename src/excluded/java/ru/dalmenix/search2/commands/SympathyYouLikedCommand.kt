/*
 * Requests the users the current user liked from /fenbefen/you_liked and stores them with the
 * reply's counters. makeRequest sends limit and, when asked, requests extra counters.
 * parseResponse then sets count, appends one SympathyVoteUser per entry of users to profileList,
 * and reads mutual and you_liked from other_counters. Only parseResponse writes the public fields,
 * so they hold their zero or empty defaults until it has run.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonArray
import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.SafeJsonObjectExtended
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.fenbefen.SympathyVoteUser

class SympathyYouLikedCommand(
    private val limit: Int = 1,
    private val requireOtherCounters: Boolean = false
) : TaborCommand {

    /**
     * Taken from the reply's count field, not from the number of parsed users, so it may differ
     * from profileList.size.
     */
    var count: Int = 0
        private set

    val profileList: MutableList<SympathyVoteUser> = mutableListOf()

    var mutualCount: Int = 0
        private set

    var youLikedCount: Int = 0
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setPath("/fenbefen/you_liked")
        request.setQueryParameter("limit", limit.toString())
        if (requireOtherCounters) {
            // Both lines use the same array-style key, one value for each counter wanted.
            request.setQueryParameter("require[other_counters][]", "you_liked")
            request.setQueryParameter("require[other_counters][]", "mutual")
        }
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val root = SafeJsonObject(response.body)
        count = root.getInteger("count")
        val users = root.getJsonArray("users")
        for (i in 0 until users.length()) {
            val user = users.getJsonObject(i)
            parseOneItem(user)
        }
        // Read whether or not requireOtherCounters was set.
        val otherCounters = root.getJsonObject("other_counters")
        mutualCount = otherCounters.getInteger("mutual")
        youLikedCount = otherCounters.getInteger("you_liked")
    }

    private fun parseOneItem(jsonObject: SafeJsonObject) {
        val json = SafeJsonObjectExtended(jsonObject)
        val user =
            SympathyVoteUser.forYouLiked(
                jsonObject.getLong("id"),
                jsonObject.getString("username"),
                jsonObject.getInteger("age"),
                json.gender("sex"),
                json.avatar("avatar_url"),
                jsonObject.getString("city"),
                json.country("country_id"))
        profileList.add(user)
    }
}
