/*
 * Sends a POST friend request for one profile and turns the server's "data" string into two flags.
 * makeRequest builds the call, and parseResponse sets the flags once the response arrives.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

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
        val data = SafeJsonObject(response.body)
        // Both flags compare the same "data" value, ignoring case, against different words, so at
        // most one of them can be true. Any other value leaves both flags false.
        isRequestOutPresent = data.getString("data").equals("applied", ignoreCase = true)
        isFriend = data.getString("data").equals("meeting_request_present", ignoreCase = true)
    }
}
