/*
 * Asks the server, with a POST to /call_permissions carrying the target user_id, about permission
 * to call that user. The answer is kept in status for the caller to read after parseResponse.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.search2.common.CallPermissionStatus

class PostCallPermissions(private val toUserId: Long) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/call_permissions"
        request.method = "POST"
        val json = SafeJsonObject()
        json.setLong("user_id", toUserId)
        request.body = json.toBytes()
        return request
    }

    /**
     * Stays Nil until a reply is parsed.
     */
    var status = CallPermissionStatus.Nil
        private set

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        val status = json.getString("status")

        this.status = parseStatus(status)
    }

    private fun parseStatus(status: String): CallPermissionStatus {
        // Matching is case-sensitive, and an unknown status string maps to Nil, the same value as
        // an explicit nil, so the two cannot be told apart.
        return when (status) {
            "nil" -> CallPermissionStatus.Nil
            "forbid" -> CallPermissionStatus.Forbid
            "wait" -> CallPermissionStatus.Wait
            "allow" -> CallPermissionStatus.Allow
            "created" -> CallPermissionStatus.Created
            else -> CallPermissionStatus.Nil
        }
    }
}
