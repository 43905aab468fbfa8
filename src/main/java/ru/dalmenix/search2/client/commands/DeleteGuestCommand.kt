/*
 * Deletes a single guest by sending a DELETE to /guests/{id}. Like DeleteAllGuestsCommand, it
 * throws when the server's status is not "deleted".
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

/**
 * Удаление гостя
 */
class DeleteGuestCommand(private val id: Long) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        val r = TaborHttpRequest()
        r.method = "DELETE"
        r.path = "/guests/$id"
        return r
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val obj = SafeJsonObject(response.body)
        val status = obj.getString("status")
        // The match ignores case. Failure shows up only as a RuntimeException from parseResponse,
        // since there is no result field to read.
        if (!status.equals("deleted", true)) {
            throw RuntimeException("Can't delete user. The status is not deleted")
        }
    }
}
