/*
 * Sets the call permission for user toUserId to allow or forbid with a PUT to
 * /call_permissions/<toUserId>. The choice is sent as status_type in a JSON body, and the command
 * then reads back whether the reply reports the change.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PutCallPermissions(
        private val toUserId: Long,
        private val statusType: StatusType
) : TaborCommand {

    var isUpdated: Boolean = false; private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/call_permissions/$toUserId"
        request.method = "PUT"

        val body = SafeJsonObject()
        val status = when (statusType) {
            StatusType.Allow -> "allow"
            StatusType.Forbid -> "forbid"
        }
        body.setString("status_type", status)
        request.body = body.toBytes()

        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val taborJson = SafeJsonObject(response.body)
        // This is an exact, case-sensitive match, so a status of Updated or anything else leaves
        // isUpdated false.
        isUpdated = taborJson.getString("status") == "updated"
    }

    enum class StatusType {
        Allow,
        Forbid
    }
}
