/*
 * Sends a DELETE that removes one post from the favorites collection, addressed by post id, and
 * reads the status field of the reply.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class DeletePostFromFavoritesCommand(private val postId: Long) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        // The post id is appended directly to the favorites_posts collection path.
        request.path = "/feeds/favorites_posts/$postId"
        request.method = "DELETE"

        return request
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonObject(response?.body)

        val status = json.getString("status")

    }

}
