/*
 * Posts a user id and a post id to the feed-messages endpoint and keeps no result.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class PostMessagesFeedMessages(private val profileId: Long, private val postId: Long) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        val webRequest = TaborHttpRequest()
        webRequest.method = "POST"
        webRequest.path = "/messages/feed_messages"
        webRequest.body = makeBody()
        return webRequest
    }

    private fun makeBody(): ByteArray {
        val json = SafeJsonObject()
        json.setLong("user_id", profileId)
        json.setLong("post_id", postId)
        return json.toBytes()
    }

    /**
     * Left empty, so nothing from the reply is read or stored and callers get no data back from
     * this command.
     */
    override fun parseResponse(response: TaborHttpResponse?) {
    }

}
