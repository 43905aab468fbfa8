/*
 * Creates a draft feed post by POSTing {"read": true} to /feeds/feeds. It then stores the new
 * post's id and the number of posts still allowed today.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class CreateFeedsDraftPostCommand : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        val r = TaborHttpRequest()
        r.method = "POST"
        r.path = "/feeds/feeds"
        val body = SafeJsonObject()
        body.setBoolean("read", true)
        r.body = body.toBytes()
        return r
    }

    /**
     * Both results hold -1 until parseResponse fills them, so -1 marks a command whose response
     * has not been parsed yet.
     */
    var postsTodayLeft: Int = -1
        private set

    var postId: Long = -1
        private set

    override fun parseResponse(response: TaborHttpResponse) {
        val o = SafeJsonObject(response.body)
        postsTodayLeft = o.getInteger("posts_today_left")
        postId = o.getLong("post_id")
    }
}
