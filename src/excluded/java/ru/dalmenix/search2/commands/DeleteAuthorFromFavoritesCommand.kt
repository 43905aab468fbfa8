/*
 * Removes the given user from favorite feed authors by sending a DELETE on
 * /feeds/favorites_authors/{userId}.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class DeleteAuthorFromFavoritesCommand(private val userId: Long) : TaborCommand {


    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setPath("/feeds/favorites_authors/$userId")
        request.setMethod("DELETE")
        return request
    }

    override fun parseResponse(response: TaborHttpResponse?) {

        val js = SafeJsonObject(response?.body)

        // The status is read but not kept, so this command gives callers no result to check.
        js.getString("status")
    }
}
