package ru.dalmenix.search2.client.commands.friends

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

/**
 * Loads one page of another user's friends, 20 users, or with mutual set only the friends that user
 * shares with the owner. Nothing is stored locally; parseResponse appends to friends.
 */
class GetUserFriendsCommand(
    val page: Int,
    val userId: Long,
    val mutual: Boolean,
) : TaborCommand {
    val friends = mutableListOf<ProfileData>()
    var pagesCount = 0

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequestFactory.create("/friends").apply {
            setQueryParameter("user_id", userId.toString())
            setQueryParameter("list_type", if (mutual) "mutual_friends" else "all_friends")
            setQueryParameter("require[users][]", "username", false)
            setQueryParameter("require[users][]", "age", false)
            setQueryParameter("require[users][]", "city", false)
            // page is zero-based here and one-based on the server.
            setQueryParameter("page", (page + 1).toString())
            setQueryParameter("limit", "20")
            setQueryParameter("require[counter]", "true")
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        val users = json.getJsonArray("users")
        for (i in 0 until users.length()) {
            val user = users.getJsonObject(i)
            friends.add(ProfileData(user.getLong("id")).apply {
                profileInfo.name = user.getString("username")
                profileInfo.age = user.getInteger("age")
                profileInfo.city = user.getString("city")
            })
        }
        pagesCount = json.getJsonObject("counter").getInteger("page_count")
    }
}
