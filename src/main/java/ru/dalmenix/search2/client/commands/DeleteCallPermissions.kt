/*
 * Withdraws the call permission given to one user by sending a DELETE to /call_permissions/
 * followed by that user's id. isCanceled shows whether the server confirmed the withdrawal.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class DeleteCallPermissions(
    private val toUserId: Long
) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/call_permissions/$toUserId"
        request.method = "DELETE"

        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        // This comparison is case-sensitive, unlike the status checks in the other commands. Only
        // exactly "canceled" sets isCanceled, so "Canceled" leaves it false.
        isCanceled = SafeJsonObject(response.body).getString("status") == "canceled"
    }

    var isCanceled: Boolean = false
        private set
}
