/*
 * Removes one user from the favourite feed authors by sending a DELETE to
 * /feeds/favorites_authors/ followed by that user's id. parseResponse reads the reply's status
 * without storing it, so the command exposes no result.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class DeleteAuthorFromFavoritesCommand(private val userId: Long) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        val r = TaborHttpRequest()
        r.path = "/feeds/favorites_authors/$userId"
        r.method = "DELETE"
        return r
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val obj = SafeJsonObject(response.body)
        obj.getString("status")
    }
}
