/*
 * POSTs the post's postId as the id field to /feeds/favorites_posts. parseResponse reads the
 * status field without storing it, so callers get no result from the command.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class AddPostToFavoritesCommand(private val postId: Long) : TaborCommand {
    private fun makeBody(): ByteArray {
        val json = SafeJsonObject()
        json.setLong("id", postId)
        return json.toBytes()
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("POST", "/feeds/favorites_posts")
        request.setBody(makeBody())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        json.getString("status")
    }
}
