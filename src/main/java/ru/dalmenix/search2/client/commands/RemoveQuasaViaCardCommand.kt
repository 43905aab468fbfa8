/*
 * Removes the card with the given id through DELETE /cloud_payments/cards/{id}, then checks the
 * reply's "status".
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class RemoveQuasaViaCardCommand(private val id: Long) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().apply {
            path = "/cloud_payments/cards/$id"
            method = "DELETE"
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
        // The comparison ignores case and only decides whether to throw. "deleted" returns with
        // nothing stored, and any other status raises a RuntimeException.
        SafeJsonObject(response.body).getString("status").equals("deleted", ignoreCase = true)
            .also { if (!it) throw RuntimeException("status is not deleted") }
    }
}
