/*
 * Removes every guest entry with a single DELETE request and treats any reply status other than
 * "deleted" as a failure.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

/**
 * Удаление всех гостей
 */
class DeleteAllGuestsCommand: TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.method = "DELETE"
        request.path = "/guests/destroy_all"
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val obj = SafeJsonObject(response.body)
        val status = obj.getString("status")
        // The check ignores case. A status such as "error" makes parseResponse throw a
        // RuntimeException, which is the only way callers learn of the failure.
        if (!status.equals("deleted", true)) {
            throw RuntimeException("Can't delete user. The status is not deleted")
        }
    }
}
