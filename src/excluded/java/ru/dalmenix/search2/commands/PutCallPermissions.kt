/*
 * Builds a PUT request that sets whether calls to one user are allowed or forbidden, sending the
 * status as JSON, and reads back whether the server applied it. The caller runs makeRequest, then
 * parseResponse, and only after that reads isUpdated.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class PutCallPermissions(private val toUserId: Long, private val statusType: StatusType) : TaborCommand {
    enum class StatusType {
        Allow, Forbid
    }

    /**
     * Stays false until parseResponse copies the server's updated flag into it.
     */
    var isUpdated: Boolean = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/call_permissions/$toUserId"
        request.method = "PUT"
        val json = SafeJsonObject()
        val statusInString = when(statusType) {
            StatusType.Allow -> "allow"
            StatusType.Forbid -> "forbid"
        }
        json.setString("status_type", statusInString)
        request.body = json.toBytes()
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        isUpdated = json.getBoolean("updated")
    }
}
