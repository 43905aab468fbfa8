/*
 * Files a complaint against a feed post with a reason and an optional comment. makeBody sends type
 * "posts", the post id, the reason as a numeric id and, when comment is not null, the comment
 * text. parseResponse reads "status" but keeps nothing, so the command exposes no result fields.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import app.data.PhotoComplaintReason
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PostFeedComplaintCommand(
    private val postId: Long,
    private val reason: PhotoComplaintReason,
    private val comment: String?,
) : TaborCommand {

    private fun makeBody(): ByteArray {
        val jsonObject = SafeJsonObject()
        jsonObject.setString("type", "posts")
        jsonObject.setLong("id", postId)
        jsonObject.setInteger("reason", reasonToId(reason))
        comment?.let {
            jsonObject.setString("comment", comment)
        }
        return jsonObject.toBytes()
    }

    /**
     * Maps by ordinal, so the fourth declared reason (ordinal 3) is sent as 3; an ordinal above 4
     * throws NoWhenBranchMatchedException while makeRequest builds the body.
     */
    private fun reasonToId(reason: PhotoComplaintReason): Int {
        // Ids follow the declaration order of the reasons
        return when (reason.ordinal) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("POST", "/complaints")
        request.setBody(makeBody())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val responseObject = SafeJsonObject(response.getBody())
        responseObject.getString("status")
    }
}
