/*
 * Builds a POST that adds a post to the favourite posts feed, sending the post's id in a JSON
 * body.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class AddPostToFavoritesCommand(
        private val postId: Long
) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setMethod("POST")
        request.setPath("/feeds/favorites_posts")
        request.setBody(makeBody())

        return request
    }

    /**
     * The body is a one-field JSON object: {"id": postId}.
     */
    private fun makeBody(): ByteArray {
        val json = SafeJsonObject()
        json.setLong("id", postId)

        return json.toBytes()
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonObject(response?.body)
        json.getString("status")
    }
}
