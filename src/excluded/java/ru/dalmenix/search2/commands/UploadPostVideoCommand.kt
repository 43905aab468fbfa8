/*
 * Attaches a YouTube video to a post through a multipart form to /feeds/video_uploader. The reply
 * is read the same way as for the image upload: the first entry of files sets either error or both
 * thumbnail and photoId.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.FormBody
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

/**
 * Загрузка видео, которое загружено на youtube, для поста
 */
class UploadPostVideoCommand(
    private val postId: Long,
    private val youTubeVideoId: String
) : TaborCommand {
    var thumbnail: String? = null
        private set
    var photoId: Long? = null
        private set
    var error: String? = null
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setMethod("POST")
        request.setPath("/feeds/video_uploader")
        val formBody = FormBody()
        // Only the YouTube video id is sent as files[], as a plain text part with no file bytes.
        formBody.addPart("files[]", youTubeVideoId)
        formBody.addPart("local_photo_ids[]", "0")
        formBody.addPart("post_id", postId.toString())
        request.setBody(formBody)
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val file = SafeJsonObject(response.body)
                .getJsonArray("files")
                .getJsonObject(0)
        // When error is present, thumbnail and photoId remain null.
        if (file.hasName("error")) {
            error = file.getString("error")
        } else {
            thumbnail = file.getString("thumbnail_url")
            photoId = file.getLong("photo_id")
        }
    }
}
