/*
 * Asks the server to delete a friend request for one profile by POSTing to /friends with the
 * method type and user id as query parameters, then reads the reply's single "data" string into
 * two flags.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class RemoveFriendshipCommand(
        private val profileId: Long
) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().apply {
            method = "POST"
            path = "/friends"
            setQueryParameter("method_type", "delete_friend_request")
            setQueryParameter("user_id", profileId.toString())
        }
    }

    /**
     * True only when "data" equals "applied" ignoring case; false until parseResponse runs.
     */
    var isRequestOutPresent = false

    /**
     * True only when "data" equals "meeting_request_present" ignoring case; both flags test the
     * same string, so at most one is true.
     */
    var isFriend = false

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        isRequestOutPresent = json.getString("data").equals("applied", ignoreCase = true)
        isFriend = json.getString("data").equals("meeting_request_present", ignoreCase = true)
    }
}
