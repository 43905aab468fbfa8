/*
 * Uploads one image file for a post as a multipart form to /feeds/photo_uploader, then reads that
 * file's result from the reply. After parseResponse, either error is set, or thumbnail and photoId
 * are set. Before that, all three are null.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.FormBody
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

internal class UploadPostImageCommand(
    private val postId: Long,
    private val fileName: String,
    private val fileData: ByteArray
) : TaborCommand {
    var thumbnail: String? = null
        private set
    var photoId: Long? = null
        private set
    var error: String? = null
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("POST", "/feeds/photo_uploader")
        val body = FormBody()
        // Only one file is sent, so parseResponse reads just the first files entry.
        body.addPart("files[]", fileName, fileData)
        body.addPart("local_photo_ids[]", "0")
        body.addPart("post_id", postId.toString())
        request.setBody(body)
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val body = SafeJsonObject(response.body)
        val files = body.getJsonArray("files")
        val file = files.getJsonObject(0)
        // The presence of an error key decides the branch, and thumbnail and photoId then stay
        // null.
        if (file.hasName("error")) {
            error = file.getString("error")
        } else {
            thumbnail = file.getString("thumbnail_url")
            photoId = file.getLong("photo_id")
        }
    }
}
