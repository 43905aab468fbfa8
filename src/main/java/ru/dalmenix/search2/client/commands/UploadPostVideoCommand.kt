/*
 * Attaches a YouTube video id to a post by sending a multipart form to /feeds/video_uploader, then
 * reads the first files entry of the reply. After parseResponse, either error is set, or thumbnail
 * and photoId are set. All three are null before it runs.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.FormBody
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

internal class UploadPostVideoCommand(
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
        val request = RequestFactory.createRequest("POST", "/feeds/video_uploader")
        val body = FormBody()
        // The video id goes in files[] as a plain value with no file name or bytes, unlike in the
        // image upload.
        body.addPart("files[]", youTubeVideoId)
        body.addPart("local_photo_ids[]", "0")
        body.addPart("post_id", postId.toString())
        request.setBody(body)
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val body = SafeJsonObject(response.body)
        val files = body.getJsonArray("files")
        val file = files.getJsonObject(0)
        // When the entry has an error key, thumbnail and photoId stay null.
        if (file.hasName("error")) {
            error = file.getString("error")
        } else {
            thumbnail = file.getString("thumbnail_url")
            photoId = file.getLong("photo_id")
        }
    }
}
