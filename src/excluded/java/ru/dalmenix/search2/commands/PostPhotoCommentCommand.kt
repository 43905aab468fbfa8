/*
 * Posts a comment on a photo, optionally as a reply, and records the new comment's id and its
 * display text. makeRequest adds the device user agent to the body. parseResponse fills sentId and
 * sentMessage, which stay 0 and empty until it runs.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.DeviceInfo
import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import app.delegates.ServiceDelegate

class PostPhotoCommentCommand(private val profileId: Long,
                              private val photoId: Long,
                              private val albumId: Long,
                              private val message: String,
                              private val answerId: Long = 0L,
                              private val answerName: String = "") : TaborCommand {
    private val deviceInfo: DeviceInfo by ServiceDelegate(DeviceInfo::class.java)

    var sentId: Long = 0
    var sentMessage: String = ""

    override fun makeRequest(): TaborHttpRequest {
        val webRequest = TaborHttpRequest()
        webRequest.path = "/comments"
        webRequest.method = "POST"

        val json = SafeJsonObject()
        json.setString("text", message)
        json.setString("user_agent", deviceInfo.userAgent)
        // albumId only picks the type: 0 means a plain photo and anything else an album photo. The
        // album id itself is not sent.
        json.setString("type", (if (albumId == 0L) "photo" else "album_photo"))
        json.setLong("id", photoId)
        // answerId 0 is the no-reply default, so reply_id is sent only for a real reply.
        if (answerId != 0L) {
            json.setLong("reply_id", answerId)
        }
        webRequest.body = json.toBytes()
        return webRequest
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        val commentObj = json.getJsonObject("instance")
        sentId = commentObj.getLong("id")
        // The reply text is rebuilt locally: for example, answerName "X" and message "hi" give
        // "[reply]X[/reply], hi".
        sentMessage = if(answerId != 0L) {
            "[reply]%s[/reply], %s".format(answerName, message)
        } else {
            message
        }
    }
}
