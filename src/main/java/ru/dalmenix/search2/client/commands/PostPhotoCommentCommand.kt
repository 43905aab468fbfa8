/*
 * Posts a comment on a photo, optionally as a reply, and prepares the text to show for it.
 * makeRequest sends the message, user agent, photo id and a type chosen from the album id.
 * parseResponse takes the created comment's id from "instance" and builds sentMessage locally
 * rather than reading the server's text.
 */
package ru.dalmenix.search2.client.commands

import app.links.LazyService
import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.DeviceInfo
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PostPhotoCommentCommand(
    private val profileId: Long,
    private val photoId: Long,
    private val albumId: Long,
    private val message: String,
    private val answerId: Long = 0L,
    private val answerName: String = ""
) : TaborCommand {

    private val deviceInfo by LazyService(DeviceInfo::class.java)

    var sentId: Long = 0L

    var sentMessage: String = ""

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequestFactory.createRequest("/comments", "POST");
        val requestObject = SafeJsonObject()
        requestObject.setString("text", message)
        requestObject.setString("user_agent", deviceInfo.getUserAgent())
        // An albumId of 0 marks a plain photo and any other value an album photo; the album id
        // itself is not sent.
        val type = if (albumId == 0L) "photo" else "album_photo"
        requestObject.setString("type", type)
        requestObject.setLong("id", photoId)
        // An answerId of 0 is the default for a non-reply, so "reply_id" is left out of the body.
        if (answerId != 0L) {
            requestObject.setLong("reply_id", answerId)
        }
        request.setBody(requestObject.toBytes())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val responseObject = SafeJsonObject(response.getBody())
        val instance = responseObject.getJsonObject("instance")
        sentId = instance.getLong("id")
        // For a reply, answerName "name" and message "hi" give "[reply]name[/reply] hi"; without a
        // reply the message is kept as it is.
        sentMessage = if (answerId != 0L) {
            String.format("[reply]%s[/reply] %s", answerName, message)
        } else {
            message
        }
    }
}
