/*
 * Deletes a token by id with a DELETE to /token and throws unless the reply status equals
 * "deleted", ignoring case.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class DestroyTokenCommand(private val id: Long) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/token/$id"
        request.method = "DELETE"
        return request
    }

    /**
     * The response parameter is declared non-null here, unlike the nullable parameter in the
     * status deletion command.
     */
    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        if (!json.getString("status").equals("deleted", ignoreCase = true))
            throw RuntimeException("Token has not been deleted")
    }
}
