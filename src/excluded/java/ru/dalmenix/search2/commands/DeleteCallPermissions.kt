/*
 * Sends a DELETE on /call_permissions/{toUserId} and copies the reply's canceled flag into
 * isCanceled.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

// Удаление разрешения на вызов для пользователя
class DeleteCallPermissions(private val toUserId: Long) : TaborCommand {
    /**
     * Stays false until parseResponse runs; afterwards it holds the server's canceled value
     * unchanged.
     */
    var isCanceled = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setPath("/call_permissions/$toUserId")
        request.setMethod("DELETE")
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val js = SafeJsonObject(response.body)
        isCanceled = js.getBoolean("canceled")
    }
}
