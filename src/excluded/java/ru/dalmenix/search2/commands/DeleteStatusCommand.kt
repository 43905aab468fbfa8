/*
 * Sends a DELETE with no id to /user_statuses and throws unless the reply's status reads deleted
 * in any letter case.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class DeleteStatusCommand : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/user_statuses"
        request.method = "DELETE"
        return request
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        // The response is asserted non-null, so a missing response fails here before any parsing.
        val json = SafeJsonObject(response!!.body)
        // ignoreCase lets "Deleted" or "DELETED" pass as well, and any other status throws.
        if (!json.getString("status").equals("deleted", ignoreCase = true))
            throw RuntimeException("Status is not deleted")
    }
}
