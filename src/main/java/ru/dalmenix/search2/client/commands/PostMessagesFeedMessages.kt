/*
 * Sends a POST to the feed messages endpoint that pairs a profile, sent as "user_id", with a feed
 * post, sent as "post_id". parseResponse does nothing, so the command exposes no result and any
 * response body is ignored.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PostMessagesFeedMessages(
    private val profileId: Long,
    private val postId: Long
) : TaborCommand {

    private fun makeBody(): ByteArray {
        val jsonObject = SafeJsonObject()
        jsonObject.setLong("user_id", profileId)
        jsonObject.setLong("post_id", postId)
        return jsonObject.toBytes()
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("POST", "/messages/feed_messages")
        request.setBody(makeBody())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {}
}
