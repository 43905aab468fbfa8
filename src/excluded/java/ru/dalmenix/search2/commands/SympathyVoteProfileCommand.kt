/*
 * Requests sympathy-vote profiles from /fenbefen/votes and turns the reply into SympathyVoteUser
 * entries. makeRequest adds user_id only when a profile id was given and always sends limit.
 * parseResponse then fills profileList, which is never cleared, so parsing a second reply appends
 * its users after the first.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonArray
import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.SafeJsonObjectExtended
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.fenbefen.SympathyVoteUser

class SympathyVoteProfileCommand(
    private val profileId: Long? = null,
    private val limit: Int = 1
) : TaborCommand {

    /**
     * Filled only by parseOneItem, in the order the items appear in the reply.
     */
    val profileList: MutableList<SympathyVoteUser> = mutableListOf()

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setPath("/fenbefen/votes")
        if (profileId != null) {
            request.setQueryParameter("user_id", profileId.toString())
        }
        request.setQueryParameter("limit", limit.toString())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val array = SafeJsonArray(response.body)
        // A body that yields a non-empty array is read item by item; when the array has no
        // elements, the same body is read as a single object and yields one user.
        if (array.length() != 0) {
            parseArray(array)
        } else {
            parseOneItem(SafeJsonObject(response.body))
        }
    }

    private fun parseArray(array: SafeJsonArray) {
        for (i in 0 until array.length()) {
            parseOneItem(array.getJsonObject(i))
        }
    }

    /**
     * Each item nests the profile fields under user, while the ad_user flag sits beside it on the
     * item itself.
     */
    private fun parseOneItem(jsonObject: SafeJsonObject) {
        val userJson = jsonObject.getJsonObject("user")
        val isAdUser = jsonObject.getBoolean("ad_user")
        val jsonExtended = SafeJsonObjectExtended(userJson)
        val user =
            SympathyVoteUser.forSearch(
                userJson.getLong("id"),
                userJson.getString("username"),
                userJson.getInteger("age"),
                jsonExtended.gender("sex"),
                jsonExtended.avatar("avatar_url"),
                userJson.getString("city"),
                jsonExtended.country("country_id"),
                isAdUser)
        profileList.add(user)
    }
}
