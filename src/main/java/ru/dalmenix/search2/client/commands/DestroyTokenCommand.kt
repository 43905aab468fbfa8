/*
 * Sends a DELETE for one token by id and throws unless the JSON reply's status field equals
 * deleted, ignoring case.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class DestroyTokenCommand(
    private val id: Long
) : TaborCommand {

    override fun makeRequest() = TaborHttpRequest().apply {
        // For example, id 12 gives the path /token/12.
        setPath("/token/$id")
        setMethod("DELETE")
    }

    override fun parseResponse(response: TaborHttpResponse) {
        SafeJsonObject(response.body).run {
            // Here deleted, Deleted and DELETED all count as success.
            val success = getString("status").equals("deleted", ignoreCase = true)
            if (!success) throw RuntimeException("Token has not been deleted")
        }
    }
}
