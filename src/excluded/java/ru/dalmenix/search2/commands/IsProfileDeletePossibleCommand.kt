/*
 * Asks whether the user's own account can be deleted. makeRequest builds an uncached GET, and
 * parseResponse fills isDeletePossible and timeout from the JSON body.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

/**
 * Проверяет возможность удаления свой учетной записи
 */
class IsProfileDeletePossibleCommand : TaborCommand {

    var isDeletePossible: Boolean = false
    /**
     * Holds -1 until a response is parsed; after that it holds whatever the timeout field
     * contains.
     */
    var timeout: Long = -1

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setPath("/remove_long_users")
        request.setMethod("GET")
        // Caching is off, so each check goes to the server.
        request.setCacheEnabled(false)
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        SafeJsonObject(response.body).let {
            isDeletePossible = it.getBoolean("status")
            timeout = it.getLong("timeout")
        }
    }
}
