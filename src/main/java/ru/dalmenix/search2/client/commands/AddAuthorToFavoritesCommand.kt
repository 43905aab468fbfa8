/*
 * POSTs the author's userId as the id field to /feeds/favorites_authors. parseResponse reads the
 * status field but stores nothing, so the command exposes no result to its caller.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class AddAuthorToFavoritesCommand(private val userId: Long) : TaborCommand {
    private fun makeBody(): ByteArray {
        val json = SafeJsonObject()
        json.setLong("id", userId)
        return json.toBytes()
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest(
            "POST",
            "/feeds/favorites_authors"
        )
        request.setBody(makeBody())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        json.getString("status")
    }
}
