/*
 * Posts a comment on a user's status as a JSON POST to /comments and reads back what the server
 * stored. The caller sets message before makeRequest, and also sets replyId when answering another
 * comment. After parseResponse, id and message hold the server's id and comment text.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.repositories.EmojiShortcodeReplacer
import ru.dalmenix.search2.utils.utils.DeviceInfo
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject
import app.links.LazyService

class PostStatusCommentCommand(val profileId: Long, var message: String) : TaborCommand {
    var id: Long = 0
    /**
     * Zero means a top-level comment, and makeBody then leaves reply_id out of the body.
     */
    var replyId: Long = 0
    private val deviceInfo by LazyService(DeviceInfo::class.java)

    private fun makeBody(): ByteArray {
        val builder = SafeJsonObject()
        builder.setBoolean("items", true)
        builder.setBoolean("counter", true)

        val instance = SafeJsonObject()
        instance.setString("text", message)
        instance.setString("type", "status_user")
        instance.setString("user_agent", deviceInfo.userAgent)
        instance.setLong("status_user_id", profileId)
        if (replyId != 0L) {
            instance.setLong("reply_id", replyId)
        }
        return instance.toBytes()
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequestFactory.createRequest("/comments")
        request.body = makeBody()
        request.method = "POST"
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val jsonObject = SafeJsonObject(response.body)
        val instance = jsonObject.getJsonObject("instance")
        // Id of the newly created comment, which replaces the initial 0.
        id = instance.getLong("id")
        // Overwrites the caller's message with the server's stored text after shortcode
        // replacement, so the text that was sent is not kept.
        message = EmojiShortcodeReplacer.replaceShortcodes(instance.getString("comment"))
    }
}
