/*
 * Posts a comment on a feed post to /comments, optionally as a reply. After a successful reply it
 * records the new comment id and replaces message with the text the server stored. The type is
 * fixed to feed_posts_all, and the device's user agent is attached.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.DeviceInfo
import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import app.delegates.ServiceDelegate
import ru.dalmenix.smileassetdictionary.SmileAssetDictionary

class PostFeedCommentCommand(
    private val postId: Long,
    var message: String,
    private val replyProfileId: Long? = null
) : TaborCommand {
    /**
     * Obtained through ServiceDelegate when it is read, rather than passed in.
     */
    private val deviceInfo by ServiceDelegate(DeviceInfo::class.java)
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/comments"
        request.method = "POST"
        request.body = makeBody()
        return request
    }

    private fun makeBody(): ByteArray {
        val json = SafeJsonObject()
        json.setString("text", message)
        json.setString("type", "feed_posts_all")
        json.setString("user_agent", deviceInfo.userAgent)
        json.setLong("id", postId)
        // reply_id is sent only for replies; a null id leaves the key out.
        if (replyProfileId != null) {
            json.setLong("reply_id", replyProfileId)
        }
        return json.toBytes()
    }

    var commentId = 0L

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        val instance = json.getJsonObject("instance")
        commentId = instance.getLong("id")
        // The stored comment is converted from smile short names to Unicode before it overwrites
        // the text that was sent.
        message = SmileAssetDictionary.shortNameToUnicode(instance.getString("comment"), false)
    }
}
