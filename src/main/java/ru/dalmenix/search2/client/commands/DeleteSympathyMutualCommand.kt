/*
 * Sends a DELETE for one mutual sympathy by id and throws unless the JSON reply's status is
 * exactly deleted.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class DeleteSympathyMutualCommand(private val id: Long
) : TaborCommand {

    override fun makeRequest() = TaborHttpRequest().apply {
        setPath("/fenbefen/mutuals/$id")
        setMethod("DELETE")
    }

    override fun parseResponse(response: TaborHttpResponse) {
        SafeJsonObject(response.body).run {
            // The comparison is case-sensitive, unlike in DeleteStatusCommand, so a reply of
            // DELETED also throws.
            if (getString("status") != "deleted") throw RuntimeException("status != deleted")
        }
    }
}
