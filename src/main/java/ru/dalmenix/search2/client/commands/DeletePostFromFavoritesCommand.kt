/*
 * Builds a DELETE request that removes one post from the favorites list, with the post id in the
 * path, and parses the JSON reply to read its status field.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class DeletePostFromFavoritesCommand(
    private val postId: Long
) : TaborCommand {

    override fun makeRequest() = TaborHttpRequest().apply {
        setPath("/feeds/favorites_posts/$postId")
        setMethod("DELETE")
    }

    override fun parseResponse(response: TaborHttpResponse) {
        SafeJsonObject(response.body).run {
            @Suppress("UNUSED_VARIABLE")
            val status = getString("status")
        }
    }
}
