/*
 * Builds a DELETE request for one feed post, with its id in the path, and parses the JSON reply to
 * read its status field.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class DeletePostCommand(
    private val postId: Long
) : TaborCommand {

    override fun makeRequest() = TaborHttpRequest().apply {
        // For example, postId 42 gives the path /feeds/feeds/42.
        setPath("/feeds/feeds/$postId")
        setMethod("DELETE")
    }

    override fun parseResponse(response: TaborHttpResponse) {
        SafeJsonObject(response.body).run {
            @Suppress("UNUSED_VARIABLE")
            val status = getString("status")
        }
    }
}
