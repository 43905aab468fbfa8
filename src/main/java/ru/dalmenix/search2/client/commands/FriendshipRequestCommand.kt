/*
 * Sends a POST to /friends that makes a new friend request for one profile, then reads the JSON
 * reply's "data" string into two flags. Both flags stay false until parseResponse has run.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class FriendshipRequestCommand(private val profileId: Long) : TaborCommand {
    var isRequestOutPresent: Boolean = false
    var isFriend: Boolean = false

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.method = "POST"
        request.path = "/friends"
        request.setQueryParameter("method_type", "new_request")
        request.setQueryParameter("user_id", profileId.toString())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val `object` = SafeJsonObject(response.body)
        // Both flags are set from the same "data" value, compared without regard to case. At most
        // one of them can be true, and any other value leaves both false.
        isRequestOutPresent = `object`.getString("data").equals("applied", true)
        isFriend = `object`.getString("data").equals("meeting_request_present", true)
    }
}
