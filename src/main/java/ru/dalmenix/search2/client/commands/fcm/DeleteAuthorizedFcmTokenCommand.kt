/*
 * Deletes the FCM token named in the path from the server, with isNeedAuthorization off and
 * isCustomToken on, passing the caller's token as a query parameter. parseResponse accepts only a
 * status of "deleted", in any letter case.
 */
package ru.dalmenix.search2.client.commands.fcm

import ru.dalmenix.search2.client.commands.RequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class DeleteAuthorizedFcmTokenCommand(
    private val token: String,
    private val fcmToken: String,
) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest =
        RequestFactory.createRequest("DELETE", "").apply {
            setPath("/fcm_servers/$fcmToken")
            isNeedAuthorization = false
            this.isCustomToken = true
            setQueryParameter("token", token)
        }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        // Any other status, such as "pending", makes the command fail with a RuntimeException.
        if (!json.getString("status").equals("deleted", ignoreCase = true))
            throw RuntimeException("Status is not deleted")
    }
}
