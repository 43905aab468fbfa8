/*
 * Sends a DELETE to /guests/destroy_all and treats any reply whose status is not deleted, compared
 * without case, as a failure.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class DeleteAllGuestsCommand : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setMethod("DELETE")
        request.setPath("/guests/destroy_all")
        return request
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val js = SafeJsonObject(response!!.body)
        val status = js.getString("status")
        // A status such as Deleted passes; anything else throws, so callers learn of a failure
        // only through the exception.
        if (!status.equals("deleted", ignoreCase = true)) {
            throw RuntimeException("Can't delete user. The status is not deleted")
        }
    }
}
