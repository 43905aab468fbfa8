/*
 * Deletes the FCM token named in the path like the authorized variant, but identifies the caller
 * by an unauthorized_token query parameter. parseResponse throws a RuntimeException unless the
 * status equals "deleted" ignoring case, so "DELETED" passes but "ok" fails.
 */
package ru.dalmenix.search2.client.commands.fcm

import ru.dalmenix.search2.client.commands.RequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class DeleteUnauthorizedFcmTokenCommand(
    private val unauthorizedToken: String,
    private val fcmToken: String,
) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest =
        RequestFactory.createRequest("DELETE", "").apply {
            setPath("/fcm_servers/$fcmToken")
            isNeedAuthorization = false
            this.isCustomToken = true
            setQueryParameter("unauthorized_token", unauthorizedToken)
        }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        if (!json.getString("status").equals("deleted", ignoreCase = true))
            throw RuntimeException("Status is not deleted")
    }
}
