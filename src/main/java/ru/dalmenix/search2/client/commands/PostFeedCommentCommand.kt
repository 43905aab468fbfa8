/*
 * Posts a comment on a feed post and reads back the stored comment. makeBody sends the text, a
 * fixed "feed_posts_all" type, the device user agent and the post id, and adds "reply_id" only
 * when replying to a profile. parseResponse takes the new comment's id and text from the
 * "instance" object and overwrites message with the server's text after shortcode replacement.
 */
package ru.dalmenix.search2.client.commands

import app.links.LazyService
import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.repositories.EmojiShortcodeReplacer
import ru.dalmenix.search2.utils.utils.DeviceInfo
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PostFeedCommentCommand(
    private val postId: Long,
    var message: String,
    private val replyProfileId: Long? = null
) : TaborCommand {
    /**
     * Zero until parseResponse reads the id of the created comment.
     */
    var commentId: Long = 0
    /**
     * Looked up through LazyService when makeBody first reads the user agent, not when the command
     * is constructed.
     */
    private val deviceInfo by LazyService(DeviceInfo::class.java)

    private fun makeBody(): ByteArray {
        val jo = SafeJsonObject()
        jo.setString("text", message)
        jo.setString("type", "feed_posts_all")
        jo.setString("user_agent", deviceInfo.getUserAgent())
        jo.setLong("id", postId)
        if (replyProfileId != null) {
            jo.setLong("reply_id", replyProfileId)
        }
        return jo.toBytes()
    }

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequestFactory.createRequest("/comments", "POST").also {
            it.setBody(makeBody())
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val responseObject = SafeJsonObject(response.getBody())
        val commentObject = responseObject.getJsonObject("instance")
        commentId = commentObject.getLong("id")
        message = EmojiShortcodeReplacer.replaceShortcodes(commentObject.getString("comment"))
    }
}
