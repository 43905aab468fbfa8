/*
 * Posts a comment on a user's status and then replaces message with the comment text the server
 * saved. The caller must set replyId before makeRequest, because makeBody reads it at that point.
 * id and the updated message are only valid after parseResponse.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.DeviceInfo
import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import app.delegates.ServiceDelegate
import ru.dalmenix.smileassetdictionary.SmileAssetDictionary

class PostStatusCommentCommand(val profileId: Long, var message: String) : TaborCommand {
    private val deviceInfo: DeviceInfo by ServiceDelegate(DeviceInfo::class.java)
    var id: Long = 0
    /**
     * 0 means the comment is not a reply, and reply_id is then left out of the body.
     */
    var replyId: Long = 0

    override fun makeRequest(): TaborHttpRequest {
        val webRequest = TaborHttpRequest()
        webRequest.path = "/comments"
        webRequest.body = makeBody()
        webRequest.method = "POST"
        return webRequest
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val json = response!!.body
        val result = SafeJsonObject(json)
        val commentObj = result.getJsonObject("instance")
        id = commentObj.getLong("id")
        // The server's comment text, passed through SmileAssetDictionary.shortNameToUnicode,
        // overwrites the text the caller supplied. Afterwards, message reflects what was stored.
        message = SmileAssetDictionary.shortNameToUnicode(commentObj.getString("comment"), false)
    }

    private fun makeBody(): ByteArray {
        val json = SafeJsonObject()
        json.setBoolean("items", true)
        json.setBoolean("counter", true)

        val status = SafeJsonObject()
        status.setString("text", message)
        status.setString("type", "status_user")
        status.setString("user_agent", deviceInfo.userAgent)
        status.setLong("status_user_id", profileId)
        if (replyId != 0L) {
            status.setLong("reply_id", replyId)
        }
        val bytes = status.toBytes()
        return bytes
    }
}
