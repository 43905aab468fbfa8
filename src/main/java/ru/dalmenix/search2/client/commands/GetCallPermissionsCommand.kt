/*
 * Asks "/call_permissions/<fromUserId>" with the other user's id in the "user_id" query parameter,
 * and turns the reply's "status" string into a CallPermissionStatus kept in status, which reads
 * Nil until parseResponse runs.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.enums.CallPermissionStatus
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetCallPermissionsCommand(
    private val fromUserId: Long,
    private val toUserId: Long
) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().also {
            it.path = "/call_permissions/$fromUserId"
            it.setQueryParameter("user_id", toUserId.toString())
        }
    }

    var status: CallPermissionStatus = CallPermissionStatus.Nil
        private set

    /**
     * Maps the five known strings to their enum values; any other string, such as "pending", also
     * gives Nil, the same result as "nil".
     */
    private fun parseStatus(statusStr: String): CallPermissionStatus {
        return when (statusStr) {
            "forbid" -> CallPermissionStatus.Forbid
            "nil" -> CallPermissionStatus.Nil
            "wait" -> CallPermissionStatus.Wait
            "allow" -> CallPermissionStatus.Allow
            "created" -> CallPermissionStatus.Created
            else -> CallPermissionStatus.Nil
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
        status = parseStatus(SafeJsonObject(response.body).getString("status"))
    }
}
