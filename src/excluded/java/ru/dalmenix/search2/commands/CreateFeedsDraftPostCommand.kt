/*
 * Asks /feeds/feeds by POST for a new draft post, sending a body with read set to true, and stores
 * the new post id and the count of posts left today from the reply.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class CreateFeedsDraftPostCommand : TaborCommand {

    /**
     * Both values stay -1 until parseResponse has run, so -1 means no reply has been read yet.
     */
    var postsTodayLeft = -1
        private set
    var postId = -1L
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setMethod("POST")
        request.setPath("/feeds/feeds")

        val js = SafeJsonObject()
        js.setBoolean("read", true)
        request.setBody(js.toBytes())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse?) {

        val js = SafeJsonObject(response?.body)
        postsTodayLeft = js.getInteger("posts_today_left")
        postId = js.getLong("post_id")
    }

}
