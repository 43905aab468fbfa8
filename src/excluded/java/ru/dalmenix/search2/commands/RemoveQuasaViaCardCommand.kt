/*
 * Deletes one saved payment card by id on the cloud_payments path, using a DELETE that carries no
 * body, and fails unless the reply says the card was deleted.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class RemoveQuasaViaCardCommand(private val id: Long) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/cloud_payments/cards/$id"
        request.method = "DELETE"
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        // A status of "deleted" in any case passes; anything else throws.
        if (!json.getString("status").equals("deleted", ignoreCase = true)) {
            throw RuntimeException("status is not deleted")
        }
    }
}
