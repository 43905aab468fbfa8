/*
 * Asks the server whether a call to another user is permitted by POSTing that user's id to
 * /call_permissions. The answer is exposed as a CallPermissionStatus in status, which stays Nil
 * until parseResponse runs.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.enums.CallPermissionStatus
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PostCallPermissions(private val toUserId: Long) : TaborCommand {
    var status: CallPermissionStatus = CallPermissionStatus.Nil
        private set

    override fun makeRequest(): TaborHttpRequest {
        // This factory takes the path first and the method second.
        val request = TaborHttpRequestFactory.createRequest("/call_permissions", "POST")
        val json = SafeJsonObject()
        json.setLong("user_id", toUserId)
        request.setBody(json.toBytes())

        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        this.status = parseStatus(json.getString("status"))
    }

    /**
     * Unknown strings map to Nil, the same as "nil", so an unexpected status cannot be told apart
     * from an explicit nil.
     */
    private fun parseStatus(status: String): CallPermissionStatus =
            when (status) {
                "forbid" -> CallPermissionStatus.Forbid
                "nil" -> CallPermissionStatus.Nil
                "wait" -> CallPermissionStatus.Wait
                "allow" -> CallPermissionStatus.Allow
                "created" -> CallPermissionStatus.Created
                else -> CallPermissionStatus.Nil
            }
}
