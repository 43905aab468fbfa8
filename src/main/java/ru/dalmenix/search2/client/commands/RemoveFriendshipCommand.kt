/*
 * POSTs to /friends with method_type delete_friend_request and the user id as query parameters. It
 * then maps the reply's "data" string onto two public flags.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class RemoveFriendshipCommand(private val profileId: Long) : TaborCommand {

    var isFriend = false

    var isRequestOutPresent = false

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().apply {
            method = "POST"
            path = "/friends"
            setQueryParameter("method_type", "delete_friend_request")
            setQueryParameter("user_id", profileId.toString())
        }
    }

    /**
     * Both comparisons ignore case, and since the two strings differ at most one flag becomes
     * true; any other value sets both to false.
     */
    override fun parseResponse(response: TaborHttpResponse) {
        val data = SafeJsonObject(response.body)
        isRequestOutPresent = data.getString("data").equals("applied", ignoreCase = true)
        isFriend = data.getString("data").equals("meeting_request_present", ignoreCase = true)
    }
}
