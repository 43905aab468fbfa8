/*
 * Uploads one image for a post as a multipart form to /feeds/photo_uploader and reads back where
 * it landed. Only the first entry of the reply's files array is read. It sets either error or both
 * thumbnail and photoId, so after a failed upload thumbnail and photoId stay null.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.FormBody
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

/**
 * Загрузка изображения для поста
 */
class UploadPostImageCommand(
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
        val request = TaborHttpRequest()
        request.setMethod("POST")
        request.setPath("/feeds/photo_uploader")
        val formBody = FormBody()
        // The file goes under the array-style files[] name, with one local_photo_ids[] value of 0
        // beside it.
        formBody.addPart("files[]", fileName, fileData)
        formBody.addPart("local_photo_ids[]", "0")
        formBody.addPart("post_id", postId.toString())
        request.setBody(formBody)
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val file = SafeJsonObject(response.body)
                .getJsonArray("files")
                .getJsonObject(0)
        if (file.hasName("error")) {
            error = file.getString("error")
        } else {
            thumbnail = file.getString("thumbnail_url")
            photoId = file.getLong("photo_id")
        }
    }
}
