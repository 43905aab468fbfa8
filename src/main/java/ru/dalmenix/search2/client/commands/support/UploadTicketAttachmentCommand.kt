/*
 * Uploads one or more images to the support uploader as a multipart form and records an outcome
 * for each file. createFormBody pairs each file with its list index as its client-side id and adds
 * dialog and section ids when they are known. parseResponse flattens groups of per-file results,
 * typed complete_uploads or failed_uploads, into results in response order. It also overwrites
 * ticketId from each completed file, so afterwards ticketId holds the dialog id of the last
 * completed upload.
 */
package ru.dalmenix.search2.client.commands.support

import android.annotation.SuppressLint

import app.support2.TicketMessage

import ru.dalmenix.search2.client.api.FormBody
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.RequestFactory
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.data.UploadImage
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray

class UploadTicketAttachmentCommand(
    private val uploadImages: List<UploadImage>,
    var ticketId: Int?,
    private val sectionId: Int?,
) : TaborCommand {

    /**
     * Holds one ImageResult per file entry, in group order and then file order. Only parseResponse
     * replaces it; before that it is empty.
     */
    var results: List<ImageResult> = emptyList()
        private set

    /**
     * image is set for completed uploads, error and errorCode for failed ones, and every field
     * keeps its default for a group of unknown type.
     */
    data class ImageResult(
        val image: TicketMessage.ImageValue? = null,
        val error: String? = null,
        val errorCode: Int = 0,
        val fatal: Boolean = false,
    )

    private fun createFormBody(): FormBody = FormBody().apply {
        /**
         * Each UploadImage is destructured into name and data, and its index becomes the matching
         * client_side_file_ids part, so three images send ids "0", "1" and "2" alongside files[]
         * in the same order.
         */
        uploadImages.forEachIndexed { index, (fileName, fileData) ->
            addPart("files[]", fileName, fileData)
            addPart("client_side_file_ids[]", index.toString())
        }
        /**
         * The dialog and section parts are added only when their ids are non-null.
         */
        ticketId?.let {
            addPart("support_dialog_id", it.toString())
        }
        sectionId?.let {
            addPart("support_section_id", it.toString())
        }
    }

    override fun makeRequest(): TaborHttpRequest = RequestFactory.createRequest("POST", "/support/uploader").apply {
        setBody(createFormBody())
    }

    @SuppressLint("DefaultLocale")
    override fun parseResponse(response: TaborHttpResponse) {
        val resultsGroups = SafeJsonArray(response.body)

        // Groups are flattened, so a complete group of two files followed by a failed group of one
        // gives three results, the completed ones first.
        results = (0 until resultsGroups.length()).flatMap { groupIndex ->
            val resultGroup = resultsGroups.getJsonObject(groupIndex)
            val type = resultGroup.getString("type")
            val files = resultGroup.getJsonArray("data")
            (0 until files.length()).map { fileIndex ->
                val fileResult = files.getJsonObject(fileIndex)
                // The type is read once per group, and a group of unknown type still yields an
                // empty ImageResult for each of its files rather than dropping them.
                when (type) {
                    "complete_uploads" -> {
                        // Assigned for every completed file, so the last one wins.
                        ticketId = fileResult.getInteger("support_dialog_id")
                        // The !! throws if getString yields null for a missing field, and a blank
                        // id becomes null on the next line.
                        val id = fileResult.getString("client_side_file_id")!!
                        val clientSideId = id.takeIf { !it.isBlank() }
                        val putDate: String = fileResult.getString("putdate")
                        val companionId = fileResult.getInteger("support_companion_id")
                        val shard = fileResult.getInteger("shard")
                        val photoId = fileResult.getInteger("support_photo_id")
                        val sid = fileResult.getInteger("sid")
                        // A blank bb value is stored as null, as the client-side id is.
                        val bb = fileResult.getString("bb")!!
                            .takeIf { !it.isBlank() }
                        ImageResult(
                            image = TicketMessage.ImageValue(
                                putDate,
                                companionId,
                                shard,
                                photoId,
                                sid,
                                clientSideId,
                                bb
                            ),
                        )
                    }
                    "failed_uploads" -> {
                        // Failed files carry only the server's error text and code, so image stays
                        // null.
                        ImageResult(
                            error = fileResult.getString("error"),
                            errorCode = fileResult.getInteger("error_code")
                        )
                    }
                    else -> ImageResult()
                }
            }
        }
    }

}
